// Stand-in for Fresco's ProgressiveJpegConfig under its obfuscated name h.m.i.g.e_2 (b = next scan
// number to decode, a = quality info of a scan).
package h.m.i.g;

public interface e_2 {
    int b(int scanNumber);

    h.m.i.i.h_2 a(int scanNumber);
}
