/*
 * Holds a showRed flag and a userId with getters only, so values are written by assigning the
 * public fields directly.
 */
package com.meldatra.flower.http.model;

public class TaskCompleteRedDot {

    /**
     * showRed : false
     * userId :
     */

    public boolean showRed;
    public String userId;

    public String getUserId() {
        return userId;
    }

    public boolean isShowRed() {
        return showRed;
    }
}
