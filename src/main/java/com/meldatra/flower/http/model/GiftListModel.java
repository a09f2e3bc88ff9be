package com.meldatra.flower.http.model;

import java.util.List;

/**
 * The gifts that can be sent. A gift in a chat message carries the same fields, with num the
 * number sent.
 */
public class GiftListModel {
    public List<GiftVo> giftList;

    public List<GiftVo> getGiftList() {
        return giftList;
    }

    public static class GiftVo {
        public int giftId;
        public String name;
        public int price;
        /** 0 paid in diamonds, otherwise in power. */
        public int costType;
        public int num;
        /** 1 for a lucky gift. */
        public int type;
        public int scenesType;

        public int getGiftId() {
            return giftId;
        }

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }

        public int getCostType() {
            return costType;
        }

        public int getNum() {
            return num;
        }

        public int getType() {
            return type;
        }

        public int getScenesType() {
            return scenesType;
        }
    }
}
