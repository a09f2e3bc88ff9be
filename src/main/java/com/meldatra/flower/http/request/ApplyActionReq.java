/*
 * Request body that pairs a record id with a checkStatus code, both fixed by the only constructor.
 */
package com.meldatra.flower.http.request;

public class ApplyActionReq {
    public int checkStatus;
    public long id;

    public ApplyActionReq(int checkStatus, long id) {
        this.checkStatus = checkStatus;
        this.id = id;
    }
}
