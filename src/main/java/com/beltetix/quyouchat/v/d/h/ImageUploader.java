package com.beltetix.quyouchat.v.d.h;

import android.util.Base64;

import com.beltetix.quyouchat.bean.http.StringResponse;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.util.FileUtils;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Uploads files to the app server ("/upload/file"), one after another, and reports their keys
 * (the addresses the server keeps them under) to the callback. Images by default; in video mode
 * the files are sent as videos.
 */
public class ImageUploader {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    private final UploadCallback callback;
    private int type = TYPE_IMAGE;
    /** Raised by prepare, reset and release so answers of an earlier upload are dropped. */
    private int generation;

    public ImageUploader(UploadCallback callback) {
        this.callback = callback;
    }

    public void setImageMode() {
        type = TYPE_IMAGE;
    }

    public void setVideoMode() {
        type = TYPE_VIDEO;
    }

    public int getType() {
        return type;
    }

    public void prepare() {
        generation++;
    }

    public void reset() {
        generation++;
        type = TYPE_IMAGE;
    }

    public void release() {
        generation++;
    }

    /** Uploads one file; the callback gets its key. */
    public void upload(String path) {
        List<String> paths = new ArrayList<>();
        paths.add(path);
        send(paths, 0, new ArrayList<>(), 0, 0, ++generation, true);
    }

    public void uploadImage(String path) {
        setImageMode();
        upload(path);
    }

    /** Uploads the files in order; totalSize (their bytes together) measures the progress. */
    public void upload(List<String> paths, int totalSize) {
        send(paths, 0, new ArrayList<>(), 0, totalSize, ++generation, false);
    }

    private void send(List<String> paths, int index, List<String> keys, long sent, long total, int gen, boolean single) {
        if (index == paths.size()) {
            if (single) {
                callback.onSuccess(keys.get(0));
                callback.onUploadSuccess(keys.get(0));
            } else {
                callback.onSuccess(keys);
                callback.onUploadSuccess(keys);
            }
            return;
        }
        byte[] data;
        try {
            data = FileUtils.readBytes(paths.get(index));
        } catch (Exception e) {
            data = null;
        }
        if (data == null) {
            fail();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("name", new File(paths.get(index)).getName());
        params.put("file", Base64.encodeToString(data, Base64.NO_WRAP));
        long done = sent + data.length;
        HttpClient.post(ApiUrls.getUrl("/upload/file"), params, new HttpCallback<StringResponse>(StringResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {
                if (gen != generation) {
                    return;
                }
                if (response.getResult() != 1) {
                    fail();
                    return;
                }
                keys.add(((StringResponse) response).getData());
                if (total > 0) {
                    callback.onProgress((int) Math.min(100, done * 100 / total));
                }
                send(paths, index + 1, keys, done, total, gen, single);
            }

            @Override
            public void onFailure(Throwable error) {
                if (gen == generation) {
                    fail();
                }
            }
        });
    }

    private void fail() {
        callback.onFailure();
        callback.onUploadFailed();
    }
}
