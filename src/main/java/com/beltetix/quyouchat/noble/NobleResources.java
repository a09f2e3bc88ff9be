package com.beltetix.quyouchat.noble;

import android.graphics.Color;
import android.text.TextUtils;

import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.core.session.AppSession;

/**
 * The eight noble ranks (knight to emperor) and how they show: icons, message and barrage
 * backgrounds, nickname colours; and the room whose noble page is open.
 */
public final class NobleResources {
    private static final String[] NAMES = {"骑士", "领主", "子爵", "伯爵", "侯爵", "公爵", "国王", "帝皇"};
    private static final int[] ICONS = {R.drawable.noble_icon_1, R.drawable.noble_icon_2, R.drawable.noble_icon_3,
            R.drawable.noble_icon_4, R.drawable.noble_icon_5, R.drawable.noble_icon_6, R.drawable.noble_icon_7,
            R.drawable.noble_icon_8};
    private static final int[] BACKGROUNDS = {DrawableRes.shape_live_room_in_knight, DrawableRes.shape_live_room_in_lord,
            DrawableRes.shape_live_room_in_viscount, DrawableRes.shape_live_room_in_count,
            DrawableRes.shape_live_room_in_marquis, DrawableRes.shape_live_room_in_duke,
            DrawableRes.shape_live_room_in_king, DrawableRes.shape_live_room_in_emperor};
    /** Nicknames of the three highest ranks are gold in the room. */
    private static final int GOLD = 0xffffdb59;

    private static String currentRoomId;

    private NobleResources() {
    }

    private static boolean valid(int level) {
        return level >= 1 && level <= NAMES.length;
    }

    public static String getLevelName(int level) {
        return valid(level) ? NAMES[level - 1] : "";
    }

    /** The rank's icon, 0 for no rank. */
    public static int getIconRes(int level) {
        return valid(level) ? ICONS[level - 1] : 0;
    }

    public static int getNobleIcon(int level) {
        return getIconRes(level);
    }

    public static int getLevelIcon(int level) {
        return getIconRes(level);
    }

    public static int getBadgeRes(int level) {
        return getIconRes(level);
    }

    /** A room message's background: the rank's colour, or none. */
    public static int getBackgroundRes(int level) {
        return valid(level) ? BACKGROUNDS[level - 1] : 0;
    }

    public static int getBarrageBgRes(int level) {
        return getBackgroundRes(level);
    }

    /** Heads of the three highest ranks get gold; others keep their own colour or white. */
    public static int getNicknameColor(int level, String color, boolean head) {
        if (head && level >= 6 && valid(level)) {
            return GOLD;
        }
        try {
            return TextUtils.isEmpty(color) ? Color.WHITE : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return Color.WHITE;
        }
    }

    /** A mystery user hides name and face in the room. */
    public static boolean isMystery(int mystery) {
        return mystery == 1;
    }

    public static void setCurrentRoomId(String roomId) {
        currentRoomId = roomId;
    }

    public static String getCurrentRoomId() {
        return currentRoomId;
    }

    /** The noble page buys for the anchor of the room it was opened from, else for the user. */
    public static String getCurrentUid() {
        return TextUtils.isEmpty(currentRoomId) ? AppSession.getInstance().getUid() + "" : currentRoomId;
    }
}
