package com.beltetix.quyouchat.update.dialog;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.common.utils.SharedPrefs;
import com.beltetix.quyouchat.image.CommonUtils;

/**
 * Tells of a new version. "Update" downloads the package through the system download manager and
 * keeps the download id under "download_id" in "version_sp", where the install receiver looks for
 * it. Update type 2 may be put off; higher types (forced) can't.
 */
public class UpdateDialog extends Dialog {

    public UpdateDialog(Context context, String message, String version, int updateType, String url) {
        super(context, R.style.msDialogTheme);
        setContentView(R.layout.dialog_update);
        ((TextView) findViewById(R.id.dialog_update_version)).setText("发现新版本 " + version);
        ((TextView) findViewById(R.id.dialog_update_message)).setText(message);
        View later = findViewById(R.id.dialog_update_later);
        later.setVisibility(updateType == 2 ? View.VISIBLE : View.GONE);
        later.setOnClickListener(v -> dismiss());
        findViewById(R.id.dialog_update_ok).setOnClickListener(v -> download(url, updateType));
    }

    private void download(String url, int updateType) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationUri(Uri.fromFile(new java.io.File(com.beltetix.quyouchat.core.config.VideoPaths.downloadDir, "app_quyouchat.apk")));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager manager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        long id = manager.enqueue(request);
        SharedPrefs.of(getContext(), "version_sp").put("download_id", id);
        CommonUtils.showToast("正在下载新版本");
        if (updateType == 2) {
            dismiss();
        }
    }
}
