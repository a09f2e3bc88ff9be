/*
 * Caches uid lists (list, nopush, up) and uid-to-name entries, and answers lookups by uid. The
 * lookups return false or null instead of throwing when the uid or list is null. setData replaces
 * the contents only when the incoming md5 string differs, so md5 works as a change marker.
 */
package com.beltetix.quyouchat.bean.cache;

import android.text.TextUtils;

import com.beltetix.quyouchat.bean.UserShip;

import java.util.ArrayList;
import java.util.List;

public class MsgUserCache {
    private List<String> up;
    private String md5;
    List<UserShip> remarkname;
    private List<String> list;
    private List<String> nopush;

    /**
     * Leaves up as an empty list, because setUp turns null into one, while the other four fields
     * become null.
     */
    public void clear() {
        setList(null);
        setNopush(null);
        setRemarkname(null);
        setUp(null);
        setMd5(null);
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public void setNopush(List<String> nopush) {
        this.nopush = nopush;
    }

    public void setUp(List<String> up) {
        if (up == null) {
            up = new ArrayList<String>();
        }
        this.up = up;
    }

    public boolean isFriend(String uid) {
        if (uid != null && list != null && list.size() > 0) {
            if (list.contains(uid)) {
                return true;
            }
        }
        return false;
    }

    public boolean isNoPush(String uid) {
        if (uid != null && getNopush() != null && getNopush().size() > 0) {
            if (getNopush().contains(uid)) {
                return true;
            }
        }
        return false;
    }

    public boolean isUp(String uid) {
        if (uid != null && up != null && up.size() > 0) {
            if (up.contains(uid)) {
                return true;
            }
        }
        return false;
    }

    public void setRemarkname(List<UserShip> remarkname) {
        this.remarkname = remarkname;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getRemarkName(String uid) {
        if (uid != null && remarkname != null) {
            for (UserShip remark : remarkname) {
                // The first entry whose uid equals the given string is returned; later matches
                // are ignored.
                if (uid.equals(remark.getUid())) {
                    return remark.getName();
                }
            }
        }
        return null;
    }

    /**
     * Example: held md5 "a" with incoming "a" returns false and copies nothing, while incoming "b"
     * copies all values and returns true. Two null md5s count as equal. Lists are kept by
     * reference, and data must be non-null.
     */
    public boolean setData(MsgUserCache data) {
        if (TextUtils.equals(md5, data.getMd5())) {
            return false;
        }
        // getList and getUp on data create empty lists when null, so list and up stay non-null
        // here, unlike nopush and remarkname.
        setList(data.getList());
        setNopush(data.getNopush());
        setRemarkname(data.getRemarkname());
        setUp(data.getUp());
        setMd5(data.getMd5());
        return true;
    }

    /**
     * Lazily creates the list, so this getter never returns null, unlike getNopush.
     */
    public List<String> getList() {
        if (list == null) {
            list = new ArrayList<String>();
        }
        return list;
    }

    public List<String> getNopush() {
        return nopush;
    }

    public List<UserShip> getRemarkname() {
        return remarkname;
    }

    public List<String> getUp() {
        if (up == null) {
            up = new ArrayList<String>();
        }
        return up;
    }

    public String getMd5() {
        return md5;
    }
}
