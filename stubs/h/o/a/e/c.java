// Stand-in for the install-attribution SDK's install-data listener (obfuscated h.o.a.e.c).
package h.o.a.e;

public interface c {
    void a(a_2 data, b error);
}
