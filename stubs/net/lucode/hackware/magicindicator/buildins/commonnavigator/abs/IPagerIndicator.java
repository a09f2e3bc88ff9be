// Stand-in for MagicIndicator (abs.IPagerIndicator); the same type as its obfuscated name a.c.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator extends net.lucode.hackware.magicindicator.buildins.commonnavigator.a.c {
}
