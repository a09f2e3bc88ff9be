/*
 * Pairs an int chat type with a list of RandomInfo options. Each option carries a price, a
 * description, a price type code and flags for selectability, preferential pricing and VIP status.
 * Both classes only store and return values.
 */
package com.meldatra.flower.http.model;

import java.util.List;

public class RandomMatchInfo {

    public int chatType;
    public List<RandomInfo> begChatTypeList;

    public List<RandomInfo> getBegChatTypeList() {
        return begChatTypeList;
    }

    public int getChatType() {
        return chatType;
    }

    public void setBegChatTypeList(List<RandomInfo> begChatTypeList) {
        this.begChatTypeList = begChatTypeList;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    /**
     * Static nested holder; the fields isPreferentialPrice and isVipEntity are read through
     * isPreferentialPrice() and isVipEntity(), so the getter names match the field names exactly.
     */
    public static class RandomInfo {

        /**
         * An int code; this class gives no meaning to its values.
         */
        public int begPriceType;
        public boolean selectable;
        public String describe;
        public int price;
        public boolean isPreferentialPrice;
        public boolean isVipEntity;

        public int getBegPriceType() {
            return begPriceType;
        }

        public String getDescribe() {
            return describe;
        }


        public int getPrice() {
            return price;
        }

        public boolean isPreferentialPrice() {
            return isPreferentialPrice;
        }

        public boolean isSelectable() {
            return selectable;
        }

        public boolean isVipEntity() {
            return isVipEntity;
        }

        public void setBegPriceType(int begPriceType) {
            this.begPriceType = begPriceType;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        /**
         * Assigns without "this." because the parameter name preferentialPrice differs from the
         * field name isPreferentialPrice.
         */
        public void setPreferentialPrice(boolean preferentialPrice) {
            isPreferentialPrice = preferentialPrice;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setSelectable(boolean selectable) {
            this.selectable = selectable;
        }

        /**
         * Same pattern as setPreferentialPrice: the parameter vipEntity writes the field
         * isVipEntity.
         */
        public void setVipEntity(boolean vipEntity) {
            isVipEntity = vipEntity;
        }
    }
}
