/*
 * Holds a tab's flag, code and name, with getters only, so fields change only through public
 * access.
 */
package com.meldatra.flower.http.model;

public class DestinyTabModel {

    public boolean acquiescence;
    public String code;
    public String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isAcquiescence() {
        return acquiescence;
    }
}
