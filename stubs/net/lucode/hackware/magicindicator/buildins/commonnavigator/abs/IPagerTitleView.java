// Stand-in for MagicIndicator (abs.IPagerTitleView); the same type as its obfuscated name a.d_2.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView extends net.lucode.hackware.magicindicator.buildins.commonnavigator.a.d_2 {
}
