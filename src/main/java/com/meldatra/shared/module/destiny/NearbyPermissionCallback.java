package com.meldatra.shared.module.destiny;

import com.meldatra.flower.ui.destiny_new.NewDestinyListFragment;
import com.meldatra.flower.utils.PermissionCallback;

/**
 * The answer to the nearby list's request for location: granted loads the list again, denied
 * for good opens the system settings.
 */
public class NearbyPermissionCallback implements PermissionCallback {
    private final NewDestinyListFragment fragment;

    public NearbyPermissionCallback(NewDestinyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted() {
        fragment.onRetryLoad();
    }

    @Override
    public void onDenied() {
    }

    @Override
    public void onPermanentlyDenied() {
        fragment.openLocationSettings();
    }
}
