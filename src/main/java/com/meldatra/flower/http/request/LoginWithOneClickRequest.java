/*
 * Wraps a single accessToken string, fixed at construction.
 */
package com.meldatra.flower.http.request;

public class LoginWithOneClickRequest {
    public String accessToken;

    public LoginWithOneClickRequest(String accessToken) {
        this.accessToken = accessToken;
    }
}
