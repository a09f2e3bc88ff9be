/*
 * Wraps a list of GiftCartoon entries, each tying a gift id to a cartoon type and the location of
 * a zip package with its animation data. The class only stores values; nothing here opens the zip
 * or checks the type.
 */
package com.meldatra.flower.http.model;

import java.util.List;

public class GiftAnimListModel {
    /**
     * Null until assigned; no empty default.
     */
    public List<GiftCartoon> giftCartoonVoList;

    public List<GiftCartoon> getGiftCartoonVoList() {
        return giftCartoonVoList;
    }

    public void setGiftCartoonVoList(List<GiftCartoon> giftCartoonVoList) {
        this.giftCartoonVoList = giftCartoonVoList;
    }

    /**
     * One animation entry keyed by giftId; there is no equals or hashCode, so two entries with the
     * same gift id are still distinct objects in collections.
     */
    public static class GiftCartoon {
        /**
         * Kept as a raw int; the meaning of each value is decided by whoever reads it.
         */
        public int cartoonType;
        //动画信息的zip包
        public String cartoonZip;
        /**
         * 对应礼物id
         */
        public int giftId;

        public int getCartoonType() {
            return cartoonType;
        }

        public String getCartoonZip() {
            return cartoonZip;
        }

        public int getGiftId() {
            return giftId;
        }

        public void setCartoonType(int cartoonType) {
            this.cartoonType = cartoonType;
        }

        public void setCartoonZip(String cartoonZip) {
            this.cartoonZip = cartoonZip;
        }

        public void setGiftId(int giftId) {
            this.giftId = giftId;
        }
    }
}
