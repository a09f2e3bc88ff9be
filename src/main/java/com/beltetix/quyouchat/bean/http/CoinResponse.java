/*
 * Wraps the balance answer: getData gives the Coin holder, whose three getters return its int
 * counts.
 */
package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

/** The user's balances: coins, beans and silver. */
public class CoinResponse extends HttpBaseResponse {
    /**
     * Null until assigned, so check getData before reading any balance.
     */
    private Coin data;

    public Coin getData() {
        return data;
    }

    public static class Coin {
        private int coin;
        private int bean;
        private int gold;

        public int getCoin() {
            return coin;
        }

        public int getBean() {
            return bean;
        }

        public int getGold() {
            return gold;
        }
    }
}
