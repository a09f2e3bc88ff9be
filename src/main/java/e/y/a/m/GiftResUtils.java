package e.y.a.m;

import com.meldatra.flower.R;

/**
 * Icons and names of rewards by reward type: 1 coins, 2 diamonds, 3 power, 4 voice-call card,
 * 5 video-call card, 6 chat card, 7 lucky card; any other type is a gift, named by the gift.
 */
public final class GiftResUtils {
    private static final int[] ICONS = {R.mipmap.mine_icon_coin, R.mipmap.diamond, R.mipmap.power,
            R.mipmap.audio_card_icon, R.mipmap.video_card_icon, R.mipmap.im_chat_card_icon, R.mipmap.luck_card_small_icon};
    private static final String[] NAMES = {"金币", "钻石", "能量", "语音卡", "视频卡", "聊天卡", "幸运卡"};

    private GiftResUtils() {
    }

    public static int getRewardIcon(int type, Integer giftId) {
        return type >= 1 && type <= ICONS.length ? ICONS[type - 1] : R.mipmap.t_gift_entrance_icon;
    }

    public static int getRewardIconRes(int type, Integer giftId) {
        return getRewardIcon(type, giftId);
    }

    public static int getIconRes(int type, Integer giftId) {
        return getRewardIcon(type, giftId);
    }

    public static String getRewardName(int type, String giftName) {
        return type >= 1 && type <= NAMES.length ? NAMES[type - 1] : giftName;
    }

    public static String getName(int type, String giftName) {
        return getRewardName(type, giftName);
    }

    public static String getGiftName(int type, String giftName) {
        return getRewardName(type, giftName);
    }

    public static int getGiftIcon(int type, Integer giftId) {
        return getRewardIcon(type, giftId);
    }

    /** The icon of a gift; every gift shows the gift icon. */
    public static int getGiftIconRes(int giftId) {
        return R.mipmap.t_gift_entrance_icon;
    }

    public static int getGiftIcon(int giftId) {
        return getGiftIconRes(giftId);
    }
}
