package app.common.core.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.HttpBaseModel;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import e.y.a.g.ApiTransformer;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.FlowerCallApi;

/**
 * Uploads files to the backend; the answer is the file's address there.
 */
public final class FileUploader {
    private static final FileUploader INSTANCE = new FileUploader();

    /** How an upload goes; called on the main thread. */
    public interface UploadCallback {
        void onStart();

        void onProgress(int percent);

        void onSuccess(String url);

        void onFailed(String message);
    }

    private FileUploader() {
    }

    public static FileUploader getInstance() {
        return INSTANCE;
    }

    /** type: what the picture is for (the backend files it under it). */
    public void uploadImage(String path, int type, UploadCallback callback) {
        upload(path, type, callback);
    }

    /** Any file: a picture, a cover or a video. */
    public void upload(String path, int type, UploadCallback callback) {
        callback.onStart();
        String data;
        try {
            data = Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP);
        } catch (IOException | RuntimeException e) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onFailed("文件读取失败"));
            return;
        }
        ApiTransformer.apply(FlowerCallApi.uploadFile(new File(path).getName(), type, data))
                .subscribe(new ApiObserver<HttpBaseModel<String>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<String> result) {
                        callback.onProgress(100);
                        callback.onSuccess(result.getData());
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        callback.onFailed(e.getErrorMessage());
                    }
                });
    }
}
