/*
 * Holds a response whose data is an ArrayList of LikeUser entries, each carrying profile numbers,
 * an image URL, a star name and a nested Trade. LikeUser is static and implements Card, answering
 * isEmpty with false, while Trade is an inner class of the response itself. toString builds a
 * one-line dump of every LikeUser field.
 */
package com.beltetix.quyouchat.bean.http.like;

import com.beltetix.quyouchat.bean.Card;
import com.mt.http.net.HttpBaseResponse;

import java.util.ArrayList;

public class LikeResponse extends HttpBaseResponse {
    /**
     * The declared type is ArrayList rather than List, so a setData caller must pass an ArrayList.
     */
    private ArrayList<LikeUser> data;

    public ArrayList<LikeUser> getData() {
        return data;
    }

    public void setData(ArrayList<LikeUser> data) {
        this.data = data;
    }

    /**
     * Non-static, so creating a Trade needs a LikeResponse instance even when it is attached to a
     * static LikeUser.
     */
    public class Trade {
        private String name;
        private int trade_id;

        public String getName() {
            return name;
        }

        public int getTrade_id() {
            return trade_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTrade_id(int trade_id) {
            this.trade_id = trade_id;
        }
    }

    /**
     * Static nested, so it can be created without a LikeResponse; its int fields read 0 and its
     * String and Trade fields null until set.
     */
    public static class LikeUser implements Card {
        private String nickname;
        private int likeRelation;
        private int sex;
        private int age;
        private int isVerfy;
        private int photoCount;
        private int uid;
        private int level;
        private String appface;

        /**
         * Public with no getter or setter, unlike the other fields, so it is read and written
         * directly; toString still includes it.
         */
        public String imgUrl;
        private String starname;
        private Trade trade;

        public int getAge() {
            return age;
        }

        public String getAppface() {
            return appface;
        }

        public int getIsVerfy() {
            return isVerfy;
        }

        public int getLevel() {
            return level;
        }

        public int getLikeRelation() {
            return likeRelation;
        }

        public String getNickname() {
            return nickname;
        }

        public int getPhotoCount() {
            return photoCount;
        }

        public int getSex() {
            return sex;
        }

        public String getStarname() {
            return starname;
        }


        public Trade getTrade() {
            return trade;
        }

        public int getUid() {
            return uid;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setAppface(String appface) {
            this.appface = appface;
        }

        public void setIsVerfy(int isVerfy) {
            this.isVerfy = isVerfy;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setLikeRelation(int likeRelation) {
            this.likeRelation = likeRelation;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setStarname(String starname) {
            this.starname = starname;
        }

        public void setTrade(Trade trade) {
            this.trade = trade;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        /**
         * Strings are wrapped in single quotes while numbers print bare; trade is quoted too, and
         * since Trade has no toString of its own it prints as Object's default class name and
         * hash.
         */
        @Override
        public String toString() {
            return "LikeUser{" +
                    "nickname='" + nickname + '\'' +
                    ", likeRelation=" + likeRelation +
                    ", sex=" + sex +
                    ", age=" + age +
                    ", isVerfy=" + isVerfy +
                    ", photoCount=" + photoCount +
                    ", uid=" + uid +
                    ", level=" + level +
                    ", appface='" + appface + '\'' +
                    ", imgUrl='" + imgUrl + '\'' +
                    ", starname='" + starname + '\'' +
                    ", trade='" + trade + '\'' +
                    '}';
        }

        /**
         * Always false regardless of field values, so any caller testing Card.isEmpty sees a
         * LikeUser as non-empty, even one with every field unset.
         */
        @Override
        public boolean isEmpty() {
            return false;
        }
    }

}
