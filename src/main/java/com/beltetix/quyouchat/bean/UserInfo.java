package com.beltetix.quyouchat.bean;

/**
 * A user as the server sends it: in rank lists, and (extended by LoginResponse.LoginData) as the
 * signed-in user with the session token and the account flags the session reads.
 */
public class UserInfo {
    private int uid;
    private String token;
    private String nickname;
    private String appface;
    private int sex;
    private int user_type;
    private int user_role;
    private int login_type;
    private int mode;
    private int show_flag;
    private int call_hidden;
    private int bind_phone;

    public int getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAppface() {
        return appface;
    }

    /** 1 male, 2 female. */
    public int getSex() {
        return sex;
    }

    public int getGender() {
        return sex;
    }

    public int getUser_type() {
        return user_type;
    }

    public int getUser_role() {
        return user_role;
    }

    public int getLogin_type() {
        return login_type;
    }

    public int getMode() {
        return mode;
    }

    public int getShow_flag() {
        return show_flag;
    }

    public int getCall_hidden() {
        return call_hidden;
    }

    public int getBind_phone() {
        return bind_phone;
    }

    public void setBind_phone(int bind_phone) {
        this.bind_phone = bind_phone;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
