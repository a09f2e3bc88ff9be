/*
 * Wraps a ranking payload in data, which carries two shapes side by side. The room boards use
 * weekList, monthList and historyList, with RoomMyRank for the user's own standing, plus weekTips
 * and weekLink. The app lists use rank with my_appface, my_rank and my_value. All classes are
 * plain holders with getters, and RoomRank is the only one with a setter.
 */
package com.beltetix.quyouchat.bean;

import com.mt.http.net.HttpBaseResponse;

import java.util.List;

/**
 * A ranking: a room's boards (week, month, all time) with the user's own place in each, or one
 * of the app's rank lists (rank) with the user's own value and place.
 */
public class RoomRankHttpResponse extends HttpBaseResponse {
    private RoomRankData data;

    public RoomRankData getData() {
        return data;
    }

    public static class RoomRankData {
        /**
         * All three board lists and rank share the RoomRank element type.
         */
        private List<RoomRank> weekList;
        private List<RoomRank> monthList;
        private List<RoomRank> historyList;
        private String weekTips;
        private HallMasterData weekLink;
        private RoomMyRank myRank;
        private List<RoomRank> rank;
        /**
         * The my_ fields describe the user against rank, not against the room boards, which use
         * myRank instead.
         */
        private String my_appface;
        private int my_rank;
        private int my_value;
        private int show_score;

        public List<RoomRank> getWeekList() {
            return weekList;
        }

        public List<RoomRank> getMonthList() {
            return monthList;
        }

        public List<RoomRank> getHistoryList() {
            return historyList;
        }

        public String getWeekTips() {
            return weekTips;
        }

        public HallMasterData getWeekLink() {
            return weekLink;
        }

        public RoomMyRank getMyRank() {
            return myRank;
        }

        public List<RoomRank> getRank() {
            return rank;
        }

        public String getMy_appface() {
            return my_appface;
        }

        public int getMy_rank() {
            return my_rank;
        }

        public int getMy_value() {
            return my_value;
        }

        public int getShow_score() {
            return show_score;
        }
    }

    /** A user on a board; uid -1 holds the place of an empty board. */
    public static class RoomRank {
        private int uid;
        private String nickname;
        private String appface;
        /**
         * value is a long, unlike the int scores in RoomMyRank and my_value.
         */
        private long value;

        public int getUid() {
            return uid;
        }

        /**
         * This is the only setter in these classes, so a list entry can be relabelled by hand, as
         * the -1 placeholder needs.
         */
        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAppface() {
            return appface;
        }

        public long getValue() {
            return value;
        }
    }

    /** The user's own score and place on each board (place 0: not on it). */
    public static class RoomMyRank {
        private String appface;
        /**
         * Scores and places come in pairs per board: week, month and history match weekList,
         * monthList and historyList.
         */
        private int weekScore;
        private int weekRank;
        private int monthScore;
        private int monthRank;
        private int historyScore;
        private int historyRank;

        public String getAppface() {
            return appface;
        }

        public int getWeekScore() {
            return weekScore;
        }

        public int getWeekRank() {
            return weekRank;
        }

        public int getMonthScore() {
            return monthScore;
        }

        public int getMonthRank() {
            return monthRank;
        }

        public int getHistoryScore() {
            return historyScore;
        }

        public int getHistoryRank() {
            return historyRank;
        }
    }
}
