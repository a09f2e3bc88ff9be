/*
 * Observes the sensitive-word request. A successful answer's list goes straight to
 * SensitiveWordFilter.setWords, and a failure is only logged, so setWords is not called at all.
 */
package app.flower.core.filter.listener;

import com.meldatra.flower.filter.SensitiveWordFilter;
import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.util.LogUtils;

import lib.app.core.http.ApiObserver;

import java.util.List;

/**
 * Receives the backend's sensitive words and installs them in the filter.
 */
public class WordFilterListener extends ApiObserver<HttpBaseModel<List<String>>> {
    @Override
    public void onSuccess(HttpBaseModel<List<String>> result) {
        SensitiveWordFilter.setWords(result.getData());
    }

    @Override
    public void onError(ApiException e) {
        LogUtils.e("WordFilterListener", "sensitive words not loaded: " + e.getMessage());
    }
}
