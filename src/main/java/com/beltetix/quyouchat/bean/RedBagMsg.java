/*
 * Holds one nested RedBagInfo with a nickname and a coin amount, both read-only once filled. The
 * outer object only wraps it and lets it be replaced.
 */
package com.beltetix.quyouchat.bean;

import java.io.Serializable;

/** A red bag dropped in a live room. */
public class RedBagMsg implements Serializable {
    private RedBagInfo redbaginfo;

    public RedBagInfo getRedbaginfo() {
        return redbaginfo;
    }

    public void setRedbaginfo(RedBagInfo redbaginfo) {
        this.redbaginfo = redbaginfo;
    }

    public static class RedBagInfo implements Serializable {
        private String nickname;
        private int coin;

        public String getNickname() {
            return nickname;
        }

        public int getCoin() {
            return coin;
        }
    }
}
