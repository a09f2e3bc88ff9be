/*
 * Carries a third-party login: an access token, an open id and a string naming the third party.
 */
package com.meldatra.flower.http.request;

public class ThirdLoginRequest {

    public String accessToken;
    public String openId;
    public String thirdParty;
    
    /**
     * All three parameters are Strings, so the compiler cannot catch a wrong order. The order is
     * accessToken, openId, thirdParty.
     */
    public ThirdLoginRequest(String accessToken, String openId, String thirdParty) {
        this.accessToken = accessToken;
        this.openId = openId;
        this.thirdParty = thirdParty;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public String getThirdParty() {
        return thirdParty;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setThirdParty(String thirdParty) {
        this.thirdParty = thirdParty;
    }

}
