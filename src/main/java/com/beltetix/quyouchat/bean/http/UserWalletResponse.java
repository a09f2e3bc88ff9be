/*
 * Wraps the balances after an exchange; the getters return the parsed fields unchanged, and data
 * stays null unless parsing filled it.
 */
package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

/** The balances after an exchange: coins and beans. */
public class UserWalletResponse extends HttpBaseResponse {
    private UserWallet data;

    public UserWallet getData() {
        return data;
    }

    /**
     * Both balances are long, so totals beyond the int range still fit.
     */
    public static class UserWallet {
        private long _mycoin;
        private long _mybean;

        public long get_mycoin() {
            return _mycoin;
        }

        public long get_mybean() {
            return _mybean;
        }
    }
}
