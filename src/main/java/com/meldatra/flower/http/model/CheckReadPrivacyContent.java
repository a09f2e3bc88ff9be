/*
 * Carries one boolean that reads false when never assigned.
 */
package com.meldatra.flower.http.model;

public class CheckReadPrivacyContent {
    public boolean readNumEnough;

    public boolean isReadNumEnough() {
        return readNumEnough;
    }

    public void setReadNumEnough(boolean readNumEnough) {
        this.readNumEnough = readNumEnough;
    }
}
