/*
 * Holds a reply that splits people into two lists, contacts and stranger, inside the myFriendsBean
 * returned by getData. Both lists use the element type myFriends, which carries profile values
 * such as age, appface, level, nickname, sex, sign and uid, plus a beforeSecond number. myFriends
 * is static, so entries can be created without a FriendMatchResponse. myFriendsBean is inner and
 * cannot be created that way.
 */
package com.beltetix.quyouchat.bean.http.pay;

import com.mt.http.net.HttpBaseResponse;

import java.util.List;

public class FriendMatchResponse extends HttpBaseResponse {
    private myFriendsBean data;

    public myFriendsBean getData() {
        return data;
    }

    public void setData(myFriendsBean data) {
        this.data = data;
    }

    public class myFriendsBean {
        /**
         * contacts and stranger are separate lists. Nothing here stops a uid from appearing in
         * both lists or repeating within one, and either list is null until it is set.
         */
        private List<myFriends> contacts;
        private List<myFriends> stranger;

        public List<myFriends> getContacts() {
            return contacts;
        }

        public List<myFriends> getStranger() {
            return stranger;
        }

        public void setContacts(List<myFriends> contacts) {
            this.contacts = contacts;
        }

        public void setStranger(List<myFriends> stranger) {
            this.stranger = stranger;
        }
    }

    public static class myFriends {
        /**
         * age, beforeSecond, level and sex are primitive ints and read 0 when not set, whereas the
         * String fields read null.
         */
        private int age;
        private String appface;
        private int beforeSecond;
        private int level;
        private String nickname;
        private int sex;
        private String sign;
        /**
         * uid is held as a String, not a number, so comparing two uids needs equals rather than
         * ==.
         */
        private String uid;

        public int getAge() {
            return age;
        }

        public String getAppface() {
            return appface;
        }

        public int getBeforeSecond() {
            return beforeSecond;
        }

        public int getLevel() {
            return level;
        }

        public String getNickname() {
            return nickname;
        }

        public int getSex() {
            return sex;
        }

        public String getSign() {
            return sign;
        }

        public String getUid() {
            return uid;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setAppface(String appface) {
            this.appface = appface;
        }

        public void setBeforeSecond(int beforeSecond) {
            this.beforeSecond = beforeSecond;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
