/*
 * A dialog that fetches the radio backgrounds as soon as it is constructed and adds one square
 * image per background, in server order. Tapping an image dismisses the dialog and passes that
 * background's id and URL to the listener set at that time.
 */
package com.beltetix.quyouchat.room.view;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.http.RadioBgListResponse;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.ImageLoader;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;

/** The backgrounds a radio live can have; the picked one is handed back and the sheet closes. */
public class AudioBgPickerDialog extends Dialog {

    /**
     * Receives the picked background's id and image URL.
     */
    public interface OnBgSelectedListener {
        void onBgSelected(int bgid, String bgUrl);
    }

    private final LinearLayout list;
    /**
     * Read at tap time, so it may be set after construction and even after the list has loaded.
     */
    private OnBgSelectedListener listener;

    public AudioBgPickerDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_audio_bg_picker);
        list = findViewById(R.id.audio_bg_list);
        // The request starts in the constructor, and rows are appended as the response arrives,
        // possibly after the dialog is already showing.
        HttpClient.post(ApiUrls.getUrl("/live/liveradio/bglist"), CommonUtils.getBaseParams(),
                new HttpCallback(RadioBgListResponse.class) {
                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        if (response.getResult() == 1) {
                            // Each background becomes one row in the given order. Calling
                            // getData().getList() assumes a successful response carries a list.
                            for (RadioBgListResponse.RadioBg bg : ((RadioBgListResponse) response).getData().getList()) {
                                addBg(activity, bg);
                            }
                        } else {
                            // Any result other than 1 shows the server's message as a toast, and
                            // the list stays empty.
                            CommonUtils.showToast(response.getMsg());
                        }
                    }
                });
    }

    private void addBg(Activity activity, RadioBgListResponse.RadioBg bg) {
        ImageView view = new ImageView(activity);
        // Every item is a square whose side is the audio_bg_item_size dimension in pixels.
        int size = activity.getResources().getDimensionPixelSize(R.dimen.audio_bg_item_size);
        list.addView(view, new LinearLayout.LayoutParams(size, size));
        ImageLoader.load(view, bg.getUrl());
        view.setOnClickListener(v -> {
            // The dialog closes before the listener runs. With no listener set, a tap only closes
            // it.
            dismiss();
            if (listener != null) {
                listener.onBgSelected(bg.getId(), bg.getUrl());
            }
        });
    }

    public void setOnBgSelectedListener(OnBgSelectedListener listener) {
        this.listener = listener;
    }
}
