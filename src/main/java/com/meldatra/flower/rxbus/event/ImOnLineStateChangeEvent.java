package com.meldatra.flower.rxbus.event;

import java.util.List;

/**
 * The online state of these chat accounts changed.
 */
public class ImOnLineStateChangeEvent {
    public final List<String> accounts;

    public ImOnLineStateChangeEvent(List<String> accounts) {
        this.accounts = accounts;
    }

    public List<String> getAccounts() {
        return accounts;
    }
}
