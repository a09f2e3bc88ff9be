// Stand-in for MagicIndicator's IPagerTitleView under its obfuscated name commonnavigator.a.d_2: a title
// told when it is selected, deselected, or being left or entered during a page scroll.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.a;

public interface d_2 {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
