package com.beltetix.quyouchat.discover.fragment;

/** The users to meet as anyone but an anchor sees them: compact rows. */
public class NearbyUserFragment extends RecommendFragment {
    public static NearbyUserFragment newInstance(int type) {
        return withType(new NearbyUserFragment(), type);
    }

    @Override
    protected boolean compact() {
        return true;
    }
}
