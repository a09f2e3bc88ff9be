// Stand-in for the install-attribution SDK's error (obfuscated h.o.a.e.b): handed with no data.
package h.o.a.e;

public class b {
}
