/*
 * Loads the date book's reply-timeout info and then, only after that request succeeds, the list of
 * waiting users. The new list replaces the app-wide one in App when the user ids differ.
 * uploadImage copies the chosen picture on an IO thread into the app's files, under chat_media and
 * the type, and hands the copy's path and the chosen users back to the view on the main thread.
 */
package com.meldatra.flower.module.meet;

import com.meldatra.flower.App;
import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.FriendModel;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.http.model.MeetOverTimeInfo;
import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.flower.rxbus.event.UserGreetChangesEvent;
import com.meldatra.flower.utils.ToastUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.List;

import app.common.base.mvp.BasePresenter;
import e.y.a.g.ApiTransformer;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.FlowerMessageApi;

/**
 * Loads the date book: the reply timeouts, then the users waiting for a greeting (kept on the app;
 * a change is announced with UserGreetChangesEvent). A greeting's picture is kept among the
 * chat's files before it is sent.
 */
public class MeetPresenter extends BasePresenter<MeetView> {

    public void loadOverTimeInfo() {
        addDisposable(ApiTransformer.apply(FlowerMessageApi.getMeetInfo())
                .subscribeWith(new ApiObserver<HttpBaseModel<MeetOverTimeInfo>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<MeetOverTimeInfo> result) {
                        // A null payload skips binding, but the friend list still loads.
                        if (view != null && result.getData() != null) {
                            view.bindOverTimeInfo(result.getData());
                        }
                        // Chained here, so a failed timeout request leaves the waiting list
                        // unloaded.
                        loadFriends();
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.getInstance().show(e.getErrorMessage());
                    }
                }));
    }

    private void loadFriends() {
        addDisposable(ApiTransformer.apply(FlowerMessageApi.getMeetFriends())
                .subscribeWith(new ApiObserver<HttpBaseModel<List<FriendModel>>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<List<FriendModel>> result) {
                        // The list shared through App is changed in place, so anyone holding the
                        // same reference sees the new users.
                        List<FriendModel> friends = App.getInstance().getMeetFriends();
                        // No data: nobody is waiting.
                        List<FriendModel> waiting = result.getData() == null ? Collections.<FriendModel>emptyList() : result.getData();
                        // Compared as ordered id strings: [a, b] against [b, a] gives "a,b," and
                        // "b,a,", which differ, so a reorder also replaces the list and posts the
                        // event.
                        if (!ids(friends).equals(ids(waiting))) {
                            friends.clear();
                            friends.addAll(waiting);
                            RxBus.getInstance().post(new UserGreetChangesEvent());
                        }
                    }
                }));
    }

    private static String ids(List<FriendModel> friends) {
        StringBuilder ids = new StringBuilder();
        for (FriendModel f : friends) {
            ids.append(f.getUserId()).append(',');
        }
        return ids.toString();
    }

    /** Keeps the picture (type: what it is for) among the chat's files, then greets the users with it. */
    public void uploadImage(String path, int type, List<FriendModel> friends) {
        if (view != null) {
            view.showUploadDialog();
        }
        // The directory is chosen on the calling thread; only creating it and copying run on the
        // IO scheduler.
        File dir = new File(App.getAppContext().getFilesDir(), "chat_media/" + type);
        addDisposable(Observable.fromCallable(() -> {
                    dir.mkdirs();
                    // The millisecond prefix keeps two picks with the same file name apart;
                    // REPLACE_EXISTING covers a clash within the same millisecond.
                    File copy = new File(dir, System.currentTimeMillis() + "_" + new File(path).getName());
                    Files.copy(new File(path).toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    return copy.getPath();
                }).subscribeOn(Schedulers.io()).observeOn(ApiTransformer.MAIN)
                .subscribe(copy -> {
                    if (view != null) {
                        view.hideUploadDialog();
                        // The path passed on is the copy's, not the original's.
                        view.onFriendsLoaded(copy, friends);
                    }
                }, e -> {
                    if (view != null) {
                        view.hideUploadDialog();
                    }
                    // Any failure of the copy ends here: the dialog is hidden and a fixed message
                    // is toasted.
                    ToastUtils.getInstance().show("图片上传失败");
                }));
    }
}
