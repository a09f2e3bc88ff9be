// Stand-in for the install-attribution SDK's install data (obfuscated h.o.a.e.a_2): d is the JSON of the install parameters.
package h.o.a.e;

public class a_2 {
    public String d;
}
