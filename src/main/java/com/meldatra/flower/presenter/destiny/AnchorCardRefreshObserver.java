/*
 * Applies the reply of a card request for one row of the anchor list: a non-null card replaces the
 * entry in the adapter's anchorCardInfos map and only that row's position is redrawn.
 */
package com.meldatra.flower.presenter.destiny;

import com.meldatra.flower.http.model.AnchorCardInfo;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.ui.destiny.ListAdapter;

import lib.app.core.http.ApiObserver;

/**
 * Puts the fetched card of a user in place of the shown one and redraws its row.
 */
public class AnchorCardRefreshObserver extends ApiObserver<HttpBaseModel<AnchorCardInfo>> {
    private final ListAdapter adapter;
    private final AnchorCardInfo shown;
    private final int position;

    public AnchorCardRefreshObserver(ListAdapter adapter, AnchorCardInfo shown, int position) {
        this.adapter = adapter;
        this.shown = shown;
        this.position = position;
    }

    @Override
    public void onSuccess(HttpBaseModel<AnchorCardInfo> result) {
        // A reply without data leaves the old card and the row as they were; errors go to
        // ApiObserver's own handling.
        if (result.getData() != null) {
            // The key is the user id of the card shown when the request was made, not of the
            // fetched card.
            adapter.anchorCardInfos.put(shown.getUserId(), result.getData());
            adapter.notifyItemChanged(position);
        }
    }
}
