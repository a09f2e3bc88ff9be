// Stand-in for Fresco's QualityInfo under its obfuscated name h.m.i.i.h_2.
package h.m.i.i;

public interface h_2 {
}
