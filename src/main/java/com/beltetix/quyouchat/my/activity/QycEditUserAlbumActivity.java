/*
 * Lets the user edit their profile: album photos, avatar, basic fields, tags and a voice intro,
 * each backed by a server request built from CommonUtils.getBaseParams. Album edits stay local in
 * the parallel lists photos and photoKeys until the confirm button sends the joined keys. A picked
 * image goes to the crop screen, its result is shown at once, and it is uploaded; the upload
 * callback then either posts the key as the avatar or stores it in photoKeys at the slot recorded
 * in pickIndex. Height, weight, income and emotion change their labels first and reload the user
 * info if the request fails. The voice intro plays through one MediaPlayer that a Chronometer and
 * progress bar follow.
 */
package com.beltetix.quyouchat.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.beltetix.quyouchat.ColorRes;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.app.AppContextHolder;
import com.beltetix.quyouchat.appfaceauth.activity.QycAppfaceAuthActivity;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.bean.NewTask;
import com.beltetix.quyouchat.bean.VoiceShowInfo;
import com.beltetix.quyouchat.bean.http.like.ToUserRoomInfoResponse;
import com.beltetix.quyouchat.bean.http.my.TagResponse;
import com.beltetix.quyouchat.bean.http.my.UpdateNameResponse;
import com.beltetix.quyouchat.bean.http.my.UserPhotoResponse;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.widget.picker.BirthdayPicker;
import com.beltetix.quyouchat.core.picker.dialog.PickerDialogs;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.v.d.MediaUtils;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.v.d.h.ImageUploader;
import com.beltetix.quyouchat.v.d.h.UploadCallback;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.live.activity.QycH5WebViewActivity;
import com.beltetix.quyouchat.my.dialog.PhotoSourceDialog;
import com.beltetix.quyouchat.my.view.PhotoOptionDialog;
import com.beltetix.quyouchat.my.view.UserBasicInfoKVView;
import com.beltetix.quyouchat.newuser.view.ExitConfirmDialog;
import com.beltetix.quyouchat.newuser.view.RedBagTipsView;
import com.beltetix.quyouchat.profile.helper.TagUtils;
import com.beltetix.quyouchat.profile.helper.UserInfoHelper2;
import com.beltetix.quyouchat.userinfo.cache.UserInfoTracker;
import com.beltetix.quyouchat.task.data.NewUserTasks;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.tendcloud.dot.DotOnclickListener;

import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/*整个页面根据用户信息展示个人编辑资料页面*/
public class QycEditUserAlbumActivity extends BaseActivity implements View.OnClickListener {

    private UserBasicInfoKVView nameView;

    private UserBasicInfoKVView birthdayView;

    private ImageView appfaceImage;

    private View appfaceTipsView;

    private TextView appfaceScoreText;

    private BirthdayPicker birthdayPicker;

    private UserBasicInfoKVView heightView;

    private OptionsPickerView<String> heightPicker;

    private UserBasicInfoKVView weightView;

    private OptionsPickerView<String> weightPicker;

    private UserBasicInfoKVView incomeView;

    private OptionsPickerView<String> incomePicker;

    private UserBasicInfoKVView emotionView;

    private OptionsPickerView<String> emotionPicker;

    private RecyclerView photoRecycler;

    private UserBasicInfoKVView occupationView;

    private UserBasicInfoKVView introView;

    private TextView introInfoText;

    private TextView voiceStatusText;

    private TextView voiceTitleText;

    private View voiceLayout;

    private View voiceShowLayout;

    private UserBasicInfoKVView myTagView;

    private UserBasicInfoKVView sportView;

    private UserBasicInfoKVView foodView;

    private UserBasicInfoKVView musicView;

    private RedBagTipsView editRedBagTips;

    private RedBagTipsView basicRedBagTips;

    /**
     * Uploads a local image path and reports back a key or a failure; it serves both the avatar
     * and the album, and the callback tells the two apart through pickIndex.
     */
    private ImageUploader voiceUploader;

    private Chronometer voiceTimer;

    private TextView voiceTimeText;

    private ImageView voiceIcon;

    /**
     * Created lazily by initMediaPlayer and set back to null by releasePlayer, so it is null both
     * before the first play and after each clip finishes.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Set to true only by pauseVoice, so it means a clip is paused and can resume; completion,
     * errors and a fresh prepare clear it.
     */
    private boolean voicePlaying;

    /**
     * Chronometer base minus the current time at pause, so it is negative: pausing after 3 seconds
     * stores -3000, and resume puts the base back 3000 ms before now.
     */
    private long voicePauseOffset;

    private ProgressBar voiceProgress;

    private String nickName;

    private String birthday;

    private String intro;

    /**
     * -1 means no value is set; bindUserInfo shows an empty label for -1, and the pickers compare
     * new picks against the current value to spot "no change".
     */
    private int weight = -1;

    private int height = -1;

    private int revenue = -1;

    private int emotion = -1;

    /**
     * Last user info bound from the server; the voice view reads its duration and URL from here.
     */
    private ToUserRoomInfoResponse.ToUserRoom roomInfo;

    /**
     * Taken from the user info and passed to the auth screen that opens after an avatar upload
     * succeeds for user type 2.
     */
    private int realPersonComplete;

    /**
     * -1 means the next crop result is the avatar; otherwise it is the adapter position of the
     * album slot being replaced or of the add tile being filled.
     */
    private int pickIndex;

    /**
     * True when the crop result overwrites an existing album photo; false when it is appended as a
     * new one.
     */
    private boolean pickReplace;

    /**
     * Server default intro, compared with the current intro so the intro editor gets an "isSame"
     * flag.
     */
    private String defaultIntro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_edit_user_album);

        // Both callbacks dismiss the progress dialog shown by onCropResult; the uploader must
        // exist before any crop result arrives, so it is built first in onCreate.
        voiceUploader = new ImageUploader(new UploadCallback() {
            // On failure the avatar needs no undo, because its image view only shows the local
            // preview; a replaced album photo keeps its old key in photoKeys.
            @Override
            public void onFailure() {
                dismissProgressDialog();
                // A newly added album photo has no key, so it is taken out again to keep photos
                // and photoKeys aligned.
                if (pickIndex != -1 && !pickReplace) {
                    photos.remove(pickIndex);
                    photoAdapter.notifyItemRemoved(pickIndex);
                    // If the album was full, removing the new photo makes room again, so the add
                    // tile comes back: with a maximum of 5, dropping back to 4 photos puts the
                    // tile back at position 4.
                    if (photos.size() == maxPhotoCount - 1) {
                        photoAdapter.notifyItemInserted(photos.size());
                    }
                    // Rebinds every item from the removed slot onward, because the click listeners
                    // capture their position when they are bound.
                    photoAdapter.notifyItemRangeChanged(pickIndex, photoAdapter.getItemCount() - pickIndex);
                }
            }

            // A key with pickIndex -1 goes to the avatar endpoint at once; an album key only
            // updates the local list, which the confirm button submits later.
            @Override
            public void onSuccess(String key) {
                dismissProgressDialog();
                if (pickIndex == -1) {
                    uploadAppfaceKey(key);
                } else {
                    // On replace the old key is removed first so the new key takes its slot and
                    // photoKeys stays the same length as photos.
                    if (pickReplace) {
                        photoKeys.remove(pickIndex);
                    }

                    // When a photo is appended, pickIndex equals the old photo count and therefore
                    // the end of photoKeys: with 3 keys and pickIndex 3, the new key becomes index
                    // 3.
                    photoKeys.add(pickIndex, key);
                    albumChanged = true;
                }
            }
        });
        // initView sets up photoRecycler before loadPhotos, whose callback attaches the adapter to
        // it.
        initView();

        loadPhotos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the player before the uploader so no playback outlives the screen; the uploader
        // is then nulled.
        releasePlayer();

        voiceUploader.release();
        voiceUploader = null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // User info is reloaded on every resume, so changes made on screens opened from here, such
        // as the voice recorder, appear on return.
        loadUserInfo();

        // Each red-bag tip shows only while its new-user task is still open; the tip text itself
        // is set once in initView.
        editRedBagTips.setVisibility(NewUserTasks.Companion.getInstance().isEditAlbumTaskOpen() ? View.VISIBLE : View.GONE);
        basicRedBagTips.setVisibility(NewUserTasks.Companion.getInstance().isBasicInfoTaskOpen() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Playback pauses when the screen stops; pressing the voice view again resumes from the
        // stored offset.
        pauseVoice();
    }

    /*将相册图片上传到后台*/
    private void savePhotoKeys(String keys) {
        // Sends the comma-joined album keys; only a result of 1 closes the screen with RESULT_OK,
        // and any other result leaves it open with the dialog dismissed.
        loading();

        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("keys", keys);

        HttpClient.post(ApiUrls.buildUrl("/photo/server_photo"), params,
                new HttpCallback(UserPhotoResponse.class) {

                    @Override
                    public void onFailure(Throwable t) {
                        dismissProgressDialog();

                        CommonUtils.showToastRes(StringRes.fail_to_net);
                    }

                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        dismissProgressDialog();

                        if (response.getResult() == 1) {
                            setResult(RESULT_OK, new Intent());
                            finish();
                        }
                    }
                }
        );
    }

    private void submitAlbum() {
        // Skips empty keys and adds a comma after each one that is kept.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < photoKeys.size(); i++) {
            if (!TextUtils.isEmpty(photoKeys.get(i))) {
                builder.append(photoKeys.get(i));
                builder.append(",");
            }
        }
        String keys = builder.toString();
        // Cuts the trailing comma: keys "a", "", "b" build "a,b," and are sent as "a,b"; an
        // all-empty list sends "".
        savePhotoKeys(TextUtils.isEmpty(keys) ? "" : keys.substring(0, keys.length() - 1));
    }

    //标题栏取消功能
    /*标题栏 确认返回键的弹框点击*/
    private void confirmExit() {
        // While a new-user task is pending, leaving goes through a confirm dialog instead of
        // closing at once.
        if (NewUserTasks.Companion.getInstance().hasPendingTask()) {
            new ExitConfirmDialog(this).show();
        } else {
            finish();
        }
    }


    //================================================
    //相册编辑
    //================================================

    private int maxPhotoCount = 5;

    /**
     * Server keys in the same order as photos; drag, delete, upload and failure paths all edit
     * both lists at the same index so they stay aligned.
     */
    List<String> photoKeys = new ArrayList<>();

    /**
     * Album items in display order; a cropped photo holds its local path as image URL until the
     * album is reloaded.
     */
    List<UserPhotoResponse.UserPhoto> photos = new ArrayList<>();

    /**
     * Set by any drag, delete or successful upload; the confirm button only posts the album when
     * it is true.
     */
    boolean albumChanged;

    /**
     * Created once, in the first loadPhotos callback.
     */
    PhotoAdapter photoAdapter;

    /**
     * One grid cell: the photo image and an overlay that is shown only on the add tile.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        View addView;

        public PhotoViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(IdRes.activity_edit_picture_item_icon);
            addView = itemView.findViewById(IdRes.activity_edit_picture_item_add_view);
        }
    }

    /*选中图片后*/
    private void onCropResult(String path) {
        // Three cases follow: pickIndex -1 previews the avatar, pickReplace swaps the image in
        // place, otherwise the photo is appended at the add tile's slot.
        Logger.getInstance().info("handleCrop:" + pickReplace + "," + pickIndex + "," + path);

        // Only the local preview changes here; the server avatar changes after the upload returns
        // a key.
        if (pickIndex == -1) {
            CommonUtils.loadImage(AppContextHolder.getContext(), path, 0, appfaceImage);
        } else {
            if (pickReplace) {
                // The item keeps its old key until upload success replaces it in photoKeys.
                photos.get(pickIndex).setImg_url(path);

                photoAdapter.notifyItemChanged(pickIndex);
            } else {
                // Filling the last free slot makes the add tile disappear: with a maximum of 5 and
                // 4 photos, the tile at 4 is removed and the new photo is inserted at 4, so the
                // count stays 5.
                if (pickIndex == maxPhotoCount - 1) {
                    photoAdapter.notifyItemRemoved(pickIndex);
                }
                UserPhotoResponse.UserPhoto item = new UserPhotoResponse.UserPhoto();
                item.setImg_url(path);
                // Appended at the end, which equals pickIndex because the add tile always sits at
                // photos.size().
                photos.add(item);

                photoAdapter.notifyItemInserted(pickIndex);
                // Rebinds from the new slot on so the add tile and later items get click listeners
                // with the right positions.
                photoAdapter.notifyItemRangeChanged(pickIndex, photoAdapter.getItemCount() - pickIndex);
            }
        }

        // 上传图片到云端
        voiceUploader.upload(path);

        // The progress dialog opens after the upload starts and is dismissed by either upload
        // callback.
        loading();
    }

    /**
     * Shows the photos followed by one add tile while there is room below maxPhotoCount.
     */
    public class PhotoAdapter extends RecyclerView.Adapter<PhotoViewHolder> {
        private LayoutInflater inflater;

        PhotoAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * The add tile always sits at the index just past the last photo.
         */
        private boolean isAddItem(int position) {
            return position == photos.size();
        }

        @Override
        public void onBindViewHolder(PhotoViewHolder holder, int position) {
            // Type 1 is the add tile: a tap opens the picker to append a photo at this position.
            if(getItemViewType(position) == 1){
                holder.icon.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Here position equals photos.size(), which onCropResult and the upload
                        // callback use as the append slot.
                        pickPhoto(position, false);
                    }
                }));
                holder.addView.setVisibility(View.VISIBLE);
            }else {
                // Stores the URL on the image view under the icon id as a view tag.
                holder.icon.setTag(IdRes.activity_edit_picture_item_icon,photos.get(position).getImg_url());
                CommonUtils.loadImage(AppContextHolder.getContext(), photos.get(position).getImg_url(), DrawableRes.shape_corners_10_d8d8d8, holder.icon);

                holder.addView.setVisibility(View.GONE);
                holder.icon.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoOptionDialog optionDialog = new PhotoOptionDialog(QycEditUserAlbumActivity.this);
                        optionDialog.setup(false, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                optionDialog.dismiss();
                                // The option dialog either replaces this photo through the picker
                                // or deletes it.
                                if (v.getId() == IdRes.pick_image) {
                                    pickPhoto(position, true);
                                } else if (v.getId() == IdRes.pick_delete) {
                                    // Deleting takes the key and the photo out at the same index;
                                    // it changes only local state until the album is submitted.
                                    photoKeys.remove(position);
                                    photos.remove(position);
                                    photoAdapter.notifyItemRemoved(position);
                                    // A full album shows the add tile again once a photo is gone.
                                    if (photos.size() == maxPhotoCount - 1) {
                                        photoAdapter.notifyItemInserted(photos.size());
                                    }
                                    // Rebinds the items after the deleted one, whose captured
                                    // positions moved down by one.
                                    photoAdapter.notifyItemRangeChanged(position, PhotoAdapter.this.getItemCount() - position);
                                    albumChanged = true;
                                }
                            }
                        });
                        optionDialog.show();
                    }
                }));
            }
        }

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Both view types use the same layout; onBindViewHolder switches the add overlay on or
            // off.
            View view = inflater.inflate(LayoutRes.activity_edit_picture_item, parent, false);
            return new PhotoViewHolder(view);
        }

        @Override
        public int getItemCount() {

            // With a maximum of 5, 3 photos give 4 items (3 plus the add tile) and 5 photos give 5
            // items with no tile.
            if(photos.size() < maxPhotoCount){
                return photos.size() + 1;
            }
            return photos.size();
        }

        @Override
        public int getItemViewType(int position) {
            // 1 marks the add tile and 2 a photo; onBindViewHolder switches on these values.
            if (isAddItem(position)) {
                return 1;
            } else {
                return 2;
            }
        }
    }

    /**
     * Becomes true after the first bind loads the server avatar, so later reloads on resume do not
     * overwrite a freshly cropped local avatar preview.
     */
    private boolean appfaceUploaded = false;

    /*选择相片弹窗*/
    private void showPhotoSourceDialog(boolean replace) {
        // Marks the next crop result as the avatar by setting pickIndex to -1.
        pickIndex = -1;
        pickReplace = replace;
        new PhotoSourceDialog(this).show();
    }

    final void pickPhoto(int index, boolean replace) {
        // If Navigator.canProceed refuses, the method returns before pickIndex and pickReplace
        // change.
        if (!Navigator.canProceed(6)) {
            return;
        }

        pickIndex = index;
        pickReplace = replace;
        // The slot and the replace flag are set before the gallery opens, because the crop result
        // and the upload callback read them later.
        openImagePicker();
    }

    /*播放声音*/
    private void playVoice(String url) {
        // A tap while playing pauses; a tap while paused resumes; otherwise the URL is prepared
        // anew.
        Logger.getInstance().info("playVoiceURL:" + url);
        if (pauseVoice()) {
            return;
        }

        // Resume path: voicePlaying is true only after pauseVoice, and the player still holds its
        // prepared source.
        if (voicePlaying && mediaPlayer != null) {
            mediaPlayer.start();
            // Adding the negative offset moves the base back by the time already played, so the
            // timer continues where it stopped.
            voiceTimer.setBase(SystemClock.elapsedRealtime() + voicePauseOffset);
            voiceTimer.start();
            voiceIcon.setImageResource(DrawableRes.userinfo_voice_show_stop_big);
            return;
        }

        // A fresh start prepares asynchronously; onPrepared starts both the timer and playback.
        if (!TextUtils.isEmpty(url)) {
            // Clears any paused state, since a new clip starts from the beginning.
            voicePlaying = false;
            try {
                initMediaPlayer();
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                CommonUtils.showToast("播放错误：" + e.getMessage());
                Logger.getInstance().exception(e);
            }
        }
    }

    private void openImagePicker() {
        MediaUtils.openGallery(this, null);
    }

    private void onHeightPicked(int value, int option2, int option3, View view) {
        // The picker returns an index; adding 140 gives centimetres, so index 30 becomes 170 cm.
        value = value + 140;
        if (value == height) {
            CommonUtils.showToast("没有任何改变");
        } else {
            // The label and stored value change before the request; a failed request reloads them.
            height = value;
            heightView.setValueText(value + "cm");
            updateHeight(value);
        }
    }

    private void onWeightPicked(int value, int option2, int option3, View view) {
        // Index plus 35 gives kilograms, so index 25 becomes 60 kg.
        value = value + 35;
        if (value == weight) {
            CommonUtils.showToast("没有任何改变");
        } else {
            weight = value;
            weightView.setValueText(value + "kg");
            updateWeight(value);
        }
    }

    private void onIncomePicked(int index, int option2, int option3, View view) {
        // Income is stored and sent as the picker index, which also indexes
        // PickerDialogs.getRevenueOptions for the label.
        if (revenue == index) {
            CommonUtils.showToast("没有任何改变");
        } else {
            revenue = index;
            // Unlike height and weight, the label comes from the option list at the same index.
            incomeView.setValueText(PickerDialogs.getRevenueOptions().get(index));
            updateRevenue(index);
        }
    }

    private void onEmotionPicked(int index, int option2, int option3, View view) {
        if (emotion == index) {
            CommonUtils.showToast("没有任何改变");
        } else {
            emotion = index;
            emotionView.setValueText(PickerDialogs.getEmotionOptions().get(index));
            updateEmotion(index);
        }
    }

    private void onBirthdayPicked(String value) {
        // Compares with the loaded birthday before sending; the field itself only changes after
        // the server accepts.
        if (!birthday.equals(value)) {
            updateBirthday(value);
        } else {
            CommonUtils.showToast("没做任何修改");
        }
    }

    //================================================
    //声音播放
    //================================================

    private void initMediaPlayer() {
        // Listeners are attached only when a new player is made; after release a later play builds
        // a new one with the same listeners.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Logger.getInstance().info("onPrepared");

                    // Timing starts when playback can begin, not on the tap, so preparation delay
                    // is not counted.
                    voiceTimer.setBase(SystemClock.elapsedRealtime());
                    voiceTimer.start();

                    voiceIcon.setImageResource(DrawableRes.userinfo_voice_show_stop_big);

                    // Playback starts inside onPrepared because prepareAsync finishes in the
                    // background.
                    mediaPlayer.start();
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Logger.getInstance().info("onCompletion");

                    // Clearing the paused flag makes the next tap prepare the URL again instead of
                    // resuming.
                    voicePlaying = false;

                    voiceTimer.stop();
                    voiceIcon.setImageResource(DrawableRes.userinfo_voice_show_play_big);
                    // The player is released after each complete play; the next tap rebuilds it
                    // through initMediaPlayer.
                    releasePlayer();
                }
            });

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Logger.getInstance().error("OnErrorListener:" + what + " " + extra);

                    CommonUtils.showToast("播放失败");

                    voiceTimer.stop();
                    voicePlaying = false;
                    // Returning false lets MediaPlayer go on to call the completion listener,
                    // which resets the icon and releases the player.
                    return false;
                }
            });
        }
    }

    private boolean pauseVoice() {
        // Only a player that is really playing is paused; the return value tells playVoice whether
        // the tap was used up by pausing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            voicePlaying = true;
            mediaPlayer.pause();

            // Records how far playback has run as a negative offset for playVoice to restore.
            voicePauseOffset = voiceTimer.getBase() - SystemClock.elapsedRealtime();

            voiceTimer.stop();
            voiceIcon.setImageResource(DrawableRes.userinfo_voice_show_play_big);
            return true;
        }
        return false;
    }

    /**
     * Shared by the fire-and-forget field updates whose labels were already changed; a network
     * failure or a result other than 1 reloads the user info so the screen shows the server values
     * again.
     */
    private HttpCallback newUpdateCallback() {
        return new HttpCallback(HttpBaseResponse.class) {
            @Override
            public void onFailure(Throwable t) {
                CommonUtils.showToastRes(StringRes.fail_to_net);
                loadUserInfo();
            }

            @Override
            public void onSuccess(HttpBaseResponse response) {
                // A result of 1 needs no action because the label was set before the request.
                if (response.getResult() != 1) {
                    CommonUtils.showToast(response.getMsg());
                    loadUserInfo();
                }
            }
        };
    }

    private void updateEmotion(int i) {
        HashMap<String, String> params = CommonUtils.getBaseParams();
        // Sent as the picker index, the same value kept in emotion.
        params.put("emotion", "" + i);
        HttpClient.post(ApiUrls.buildUrl("/account/updateEmotion"), params,
                newUpdateCallback()
        );
    }

    /*更新身高*/
    private void updateHeight(int i) {
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("height", "" + i);
        HttpClient.post(ApiUrls.buildUrl("/account/updateHeight"), params,
                newUpdateCallback()
        );
    }

    /*更换月收入*/
    private void updateRevenue(int i) {
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("revenue", "" + i);
        HttpClient.post(ApiUrls.buildUrl("/account/updateRevenue"), params,
                newUpdateCallback()
        );
    }

    /*更换生日*/
    private void updateBirthday(final String str) {
        // Blocks with a progress dialog and changes birthday and its label only on success, unlike
        // the other field updates.
        loading();
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("birthday", str);
        HttpClient.post(ApiUrls.buildUrl("/account/update_birthday"), params,
                new HttpCallback(UpdateNameResponse.class) {
                    @Override
                    public void onFailure(Throwable t) {
                        dismissProgressDialog();
                        CommonUtils.showToast(getString(StringRes.fail_to_net));
                    }

                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        dismissProgressDialog();
                        if (response.getResult() == 1) {  //服务器返回成功
                            // Keeping the field in step lets the next pick be compared against the
                            // saved value.
                            birthday = str;

                            birthdayView.setValueText(str);
                        } else {
                            CommonUtils.showToast(response.getMsg());
                        }
                    }
                }
        );
    }

    /*更新体重*/
    private void updateWeight(int i) {
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("weight", "" + i);
        HttpClient.post(ApiUrls.buildUrl("/account/updateWeight"), params,
                newUpdateCallback()
        );
    }

    /*上传头像key*/
    private void uploadAppfaceKey(String key) {
        // Posts the key returned by the upload for the avatar; the progress dialog opened by
        // onCropResult is closed here on success.
        HashMap<String, String> params = CommonUtils.getBaseParams();
        params.put("key", key);
        HttpClient.post(ApiUrls.buildUrl("/photo/uploadAppface"), params,
                new HttpCallback(UserPhotoResponse.class) {
                    @Override
                    public void onFailure(Throwable t) {
                        CommonUtils.showToastRes(StringRes.fail_to_net);
                    }

                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        dismissProgressDialog();
                        if (response.getResult() == 1) {  //服务器返回成功
                            // For user type 2, a new avatar also opens the auth screen in edit
                            // mode with the stored realPersonComplete value.
                            if (AppSession.getInstance().getUserType() == 2) {
                                Intent intent = new Intent(QycEditUserAlbumActivity.this, QycAppfaceAuthActivity.class);
                                intent.putExtra("realpersoncomplete", realPersonComplete);
                                intent.putExtra("edit", true);
                                startActivity(intent);
                            }

                            // The score label switches to the scoring-in-progress text.
                            appfaceScoreText.setText(CommonUtils.getResString(StringRes.appface_scoring));
                            CommonUtils.showToastRes(StringRes.appface_update_success);
                        } else {
                            CommonUtils.showToast(response.getMsg());
                        }
                    }
                }
        );
    }

    //================================================
    //声音的播放
    //================================================

    /*释放播放器*/
    private void releasePlayer() {
        // Safe to call repeatedly: a null player is skipped and the field always ends null.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
    }


    //================================================
    //从服务器端获取照片
    //================================================

    /*加载相册照片*/
    public void loadPhotos() {
        // Fills photos and photoKeys from the server and attaches the adapter on the first
        // response.
        HashMap<String, String> params = CommonUtils.getBaseParams();
        HttpClient.post(ApiUrls.buildUrl("/photo/get_photo"), params,
                new HttpCallback(UserPhotoResponse.class) {
                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        // Cleared first so a failed or empty response leaves an empty album with
                        // only the add tile.
                        photos.clear();
                        if (response.getResult() == 1) {
                            UserPhotoResponse photoResponse = (UserPhotoResponse) response;
                            if (photoResponse.getData() != null) {
                                // The server sets the album limit; it replaces the default of 5
                                // before the adapter counts items.
                                maxPhotoCount = photoResponse.getData().getMaxCount();

                                if(photoResponse.getData().getPhoto() != null && photoResponse.getData().getPhoto().size() > 0) {
                                    // The response list itself becomes photos, so later edits
                                    // change that list.
                                    photos = photoResponse.getData().getPhoto();
                                }
                            }
                        }
                        // Builds photoKeys in the same order as photos, one key per photo.
                        for (int i = 0; i < photos.size(); i++){
                            photoKeys.add(photos.get(i).getKey());
                        }
                        // The adapter is created only once and reads photos and maxPhotoCount
                        // through the outer class on every count and bind.
                        if (photoAdapter == null) {
                            photoAdapter = new PhotoAdapter(QycEditUserAlbumActivity.this);
                            photoRecycler.setAdapter(photoAdapter);
                        }
                    }
                }
        );
    }

    //================================================
    //个人信息展示
    //================================================

    /*加载个人信息*/
    public void loadUserInfo() {
        HashMap<String, String> params = CommonUtils.getBaseParams();
        HttpClient.post(ApiUrls.buildUrl("/account/userinfo"), params,
                new HttpCallback(ToUserRoomInfoResponse.class) {
                    @Override
                    public void onFailure(Throwable t) {
                        CommonUtils.showToastRes(StringRes.fail_to_net);
                    }

                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        // Only a result of 1 with data is bound; a failure just shows a toast and
                        // leaves the current labels.
                        if (response.getResult() == 1) {
                            ToUserRoomInfoResponse userRoomInfoResponse = (ToUserRoomInfoResponse) response;
                            if (userRoomInfoResponse.getData() != null) {
                                bindUserInfo(userRoomInfoResponse.getData());
                            }
                        }
                    }
                }
        );
    }

    /*标签设置*/
    public void setTagsFromString(UserBasicInfoKVView tagView, String str) {
        // Splits the comma list returned by the choice screen: "a,b" shows two tags.
        List<String> list = Arrays.asList(str.split(","));
        tagView.setListRecyclerView(list);
    }

    public void setTagList(UserBasicInfoKVView tagView, List<String> list) {
        tagView.setListRecyclerView(list);
    }

    //================================================
    //UI
    //================================================

    /*初始化界面*/
    public void initView() {
        // Finds the views, sets this activity as click handler through DotOnclickListener, and
        // sets up the photo grid with its spacing and drag support.
        appfaceImage = findViewById(IdRes.activity_userinfo_edit_appface);
        appfaceImage.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        appfaceTipsView = findViewById(IdRes.activity_userinfo_edit_appface_tips);
        appfaceTipsView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        appfaceScoreText = findViewById(IdRes.activity_userinfo_edit_appface_score);

        nameView = findViewById(IdRes.activity_basic_userinfo_ubikv_name);

        birthdayView = findViewById(IdRes.activity_basic_userinfo_ubikv_birthday);

        introView = findViewById(IdRes.activity_basic_userinfo_ubikv_intro);

        introInfoText = findViewById(IdRes.activity_basic_userinfo_ubikv_intro_info);

        heightView = findViewById(IdRes.activity_basic_userinfo_ubikv_height);

        weightView = findViewById(IdRes.activity_basic_userinfo_ubikv_body_weight);

        incomeView = findViewById(IdRes.activity_basic_userinfo_ubikv_income);

        emotionView = findViewById(IdRes.activity_basic_userinfo_ubikv_emotion);

        occupationView = findViewById(IdRes.activity_basic_userinfo_ubikv_occupation);

        voiceLayout = findViewById(IdRes.activity_basic_userinfo_voice_layout);

        voiceShowLayout = findViewById(IdRes.activity_userinfo_voice_show_layout);

        voiceTitleText = findViewById(IdRes.activity_userinfo_voice_title);

        voiceStatusText = findViewById(IdRes.activity_userinfo_voice_status);

        myTagView = findViewById(IdRes.activity_userinfo_my_tag);

        sportView = findViewById(IdRes.activity_userinfo_sport);

        foodView = findViewById(IdRes.activity_userinfo_food);

        musicView = findViewById(IdRes.activity_userinfo_music);

        editRedBagTips = findViewById(IdRes.edit_album_red_bag_tips);

        basicRedBagTips = findViewById(IdRes.basic_user_info_red_bag_tips);

        // Tip texts come from the new-user tasks if they exist; visibility is decided in onResume.
        NewTask editTask = NewUserTasks.Companion.getInstance().getTask(NewUserTasks.Companion.getEditAlbumTaskKey());
        if (editTask != null) {
            editRedBagTips.showTipsText(editTask.getTask_award_tips());
        }
        NewTask userInfoTask = NewUserTasks.Companion.getInstance().getTask(NewUserTasks.Companion.getBasicInfoTaskKey());
        if (userInfoTask != null) {
            basicRedBagTips.showTipsText(userInfoTask.getTask_award_tips());
        }

        nameView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        introView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        heightView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        weightView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        incomeView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        emotionView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        birthdayView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        voiceLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        occupationView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        myTagView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        sportView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        foodView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        musicView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        photoRecycler = findViewById(IdRes.activity_userinfo_edit_pictures);
        ((SimpleItemAnimator) photoRecycler.getItemAnimator()).setSupportsChangeAnimations(false);

        // Four photos per row; the spacing code below reads the same span count.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        photoRecycler.setLayoutManager(layoutManager);
        photoRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 5 dp below each row except the last and 5 dp to the right of every cell.
                int position = parent.getChildLayoutPosition(view);

                int rows = 0;
                int totalCount = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;
                if (totalCount != 0) {
                    // Row count by ceiling division: 5 items over 4 columns give (5 - 1) / 4 + 1 =
                    // 2 rows.
                    rows = (totalCount - 1) / layoutManager.getSpanCount() + 1;
                }

                // First row: it gets bottom space only when a second row follows.
                if ((position / layoutManager.getSpanCount()) == 0) {
                    if (rows > 1) {
                        outRect.bottom = ScreenUtil.dip2px(5);
                    } else {
                        outRect.bottom = ScreenUtil.dip2px(0);
                    }
                } else {
                    // Later rows: items in the last row get no bottom space; with 2 rows,
                    // positions 4 to 7 get 0.
                    if (rows > 1 && position >= (rows - 1) * layoutManager.getSpanCount()) {
                        outRect.bottom = ScreenUtil.dip2px(0);
                    } else {
                        outRect.bottom = ScreenUtil.dip2px(5);
                    }
                }

                outRect.right = ScreenUtil.dip2px(5);
            }
        });

        // Long-press drag reorders photos; the add tile can neither move nor be dropped on.
        ItemTouchHelper photoHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            // Lowest position touched during the current drag; clearView rebinds from here.
            int minMovedPosition;

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // In the grid, photo items drag in all four directions and the add tile gets no
                // flags; other layouts would allow vertical drag only.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    if(viewHolder.getAdapterPosition() < photos.size()){
                        return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
                    }else {
                        return ItemTouchHelper.Callback.makeMovementFlags(0, 0);
                    }
                } else {
                    return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

                int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
                int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
                // Refusing a target at or past photos.size() keeps the add tile last.
                if (toPosition >= photos.size()) {
                    return false;
                } else {
                    // Steps through neighbour swaps so the dragged key shifts and the others move
                    // one place: moving 0 to 2 in [A,B,C] gives [B,C,A].
                    if (fromPosition < toPosition) {
                        for (int i = fromPosition; i < toPosition; i++) {
                            Collections.swap(photoKeys, i, i + 1);
                        }
                    } else {
                        for (int i = fromPosition; i > toPosition; i--) {
                            Collections.swap(photoKeys, i, i - 1);
                        }
                    }

                    // The same swaps on photos keep it aligned with photoKeys.
                    if (fromPosition < toPosition) {
                        for (int i = fromPosition; i < toPosition; i++) {
                            Collections.swap(photos, i, i + 1);
                        }
                    } else {
                        for (int i = fromPosition; i > toPosition; i--) {
                            Collections.swap(photos, i, i - 1);
                        }
                    }
                    // Only tells the adapter about the move; positions captured by click listeners
                    // are refreshed in clearView.
                    photoAdapter.notifyItemMoved(fromPosition, toPosition);

                    // Marks the lowest index touched during this drag; clearView rebinds from
                    // there so click listeners pick up the new positions.
                    minMovedPosition = Math.min(minMovedPosition, Math.min(fromPosition, toPosition));
                    albumChanged = true;
                    return true;
                }
            }

            // Swipe flags are always 0, so this is never used.
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            // Drag begins on a long press, with no separate handle.
            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);

                // At drag start, records the start position and shrinks the item to 90% as
                // feedback.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    minMovedPosition = viewHolder.getAdapterPosition();
                    viewHolder.itemView.setScaleX(0.9f);
                    viewHolder.itemView.setScaleY(0.9f);
                }
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);

                viewHolder.itemView.setScaleX(1.0f);
                viewHolder.itemView.setScaleY(1.0f);
                // Restores the size and rebinds from the lowest touched position to the end so
                // listeners see the new order.
                photoAdapter.notifyItemRangeChanged(minMovedPosition, photoAdapter.getItemCount() - minMovedPosition);
            }
        });
        photoHelper.attachToRecyclerView(photoRecycler);

        // Cancel goes through the same exit check as back; confirm submits the album or closes.
        ImageView cancleView = findViewById(IdRes.titlebar_cancle_btn);
        TextView confirmView = findViewById(IdRes.titlebar_yes_btn);

        cancleView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        confirmView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
    }

    public void setKvValue(UserBasicInfoKVView kvView, String value) {
        kvView.setValueText(value);
    }

    /**
     * Opens the crop screen; its result comes back under request code 191 with the cropped path in
     * "path".
     */
    public void startPhotoClip(String path) {
        Intent intent = new Intent(this, QycPhotoClipActivity.class);
        intent.putExtra("path", path);
        startActivityForResult(intent, 191);
    }

    /*跳转到标签选择页面*/
    public void startChoice(int choiceType, int maxChoice, int classID, int requestCode) {
        // Opens the choice screen with its type, pick limit and class id; the choice comes back
        // under the given request code as "choiceValue".
        Intent intent = new Intent(this, QycUserInfoChoiceActivity.class);
        intent.putExtra("choiceType", choiceType);
        intent.putExtra("maxChoice", maxChoice);
        // class_id is passed as a string.
        intent.putExtra("class_id", "" + classID);
        startActivityForResult(intent, requestCode);
    }

    public void bindUserInfo(ToUserRoomInfoResponse.ToUserRoom userInfo) {
        // Stores the user info and copies editable values into the fields that pickers and change
        // checks read.
        roomInfo = userInfo;

        realPersonComplete = roomInfo.getRealpersoncomplete();
        // The server avatar is loaded into the image only on the first bind.
        if (!appfaceUploaded) {
            CommonUtils.loadImage(AppContextHolder.getContext(), userInfo.getAppface(), 0, appfaceImage);
            appfaceUploaded = true;
        }
        // The score string resource is a format that takes the header score.
        appfaceScoreText.setText(String.format(CommonUtils.getResString(StringRes.appface_score), userInfo.getHeaderScore()));

        nickName = userInfo.getNickname();
        birthday = userInfo.getBirthday();
        weight = userInfo.getWeight();
        height = userInfo.getHeight();
        revenue = userInfo.getRevenue();
        emotion = userInfo.getEmotion();

        nameView.setValueText(nickName);

        birthdayView.setValueText(userInfo.getBirthday());

        intro = UserInfoHelper2.getIntro(userInfo);
        defaultIntro = userInfo.getDefaultIntro();

        // An intro equal to the default string resource counts as unset and shows an empty label.
        if (!TextUtils.isEmpty(intro)) {
            if (CommonUtils.getResString(StringRes.intro_default).equals(intro)) {
                introView.setValueText(null);
            } else {
                introView.setValueText("编辑");
                introInfoText.setText(intro);
            }
        } else {
            introView.setValueText(null);
        }

        // -1 shows an empty label; any other height is shown with a cm suffix.
        if (height == -1) {
            heightView.setValueText(null);
        } else {
            heightView.setValueText(height + "cm");
        }

        if (weight == -1) {
            weightView.setValueText(null);
        } else {
            weightView.setValueText(weight + "kg");
        }

        if (revenue == -1) {
            incomeView.setValueText(null);
        } else {
            // revenue is used as an index into the income options, the same list the picker labels
            // use.
            incomeView.setValueText(PickerDialogs.getRevenueOptions().get(revenue));
        }

        if (emotion == -1) {
            emotionView.setValueText(null);
        } else {
            emotionView.setValueText(PickerDialogs.getEmotionOptions().get(emotion));
        }

        // Occupation shows the trade name when present and clears the label otherwise.
        if (roomInfo.getTrade() != null
                && !TextUtils.isEmpty(roomInfo.getTrade().getName())) {
            setKvValue(occupationView, roomInfo.getTrade().getName());
        } else {
            setKvValue(occupationView, null);
        }

        // Updates the tracker's per-section states from this user info on every bind.
        UserInfoTracker.getInstance().setBasicInfoState(UserInfoHelper2.getBasicInfoState(userInfo));
        UserInfoTracker.getInstance().setAlbumState(UserInfoHelper2.getAlbumState(userInfo));
        UserInfoHelper2.refresh(userInfo);
        UserInfoTracker.getInstance().setTagState(UserInfoHelper2.getTagState(userInfo));
        UserInfoTracker.getInstance().setVoiceState(UserInfoHelper2.getVoiceState(userInfo));

        // The count is added to the tag header only when there is at least one user tag.
        if (!(userInfo.getUser_tag() == null || userInfo.getUser_tag().size() == 0)) {
            myTagView.setKeyText("我的标签(" + userInfo.getUser_tag().size() + ")");
        }

        // User tags are set even when the list is empty.
        setTagList(myTagView, TagUtils.TagFormatter.formatUserTags(userInfo.getUser_tag()));

        List<TagResponse.Tags> sportFoodMusic = userInfo.getTag();

        List<String> sportList = new ArrayList<>();
        List<String> foodList = new ArrayList<>();
        List<String> musicList = new ArrayList<>();

        // Sorts tag groups by id: 1 to sport, 2 to food, 3 to music; empty groups and other ids
        // are skipped.
        if (sportFoodMusic != null) {
            for (TagResponse.Tags u : sportFoodMusic) {
                List<TagResponse.ChildTag> childTags = u.getTags();
                if (childTags == null || childTags.size() == 0) {
                    continue;
                }

                switch (u.getId()) {
                    case 1:
                        sportList.addAll(TagUtils.TagFormatter.formatChildTags(childTags));
                        break;
                    case 2:
                        foodList.addAll(TagUtils.TagFormatter.formatChildTags(childTags));
                        break;
                    case 3:
                        musicList.addAll(TagUtils.TagFormatter.formatChildTags(childTags));
                        break;
                }
            }
        }

        setTagList(sportView, sportList);
        setTagList(foodView, foodList);
        setTagList(musicView, musicList);

        VoiceShowInfo voiceShowInfo = roomInfo.getVoiceintro();
        // A missing voice intro counts as state 2, the not-uploaded case.
        int voiceState = voiceShowInfo != null ? voiceShowInfo.getState() : 2;
        switch (voiceState) {
            case -1://拒绝
                voiceTitleText.setVisibility(View.VISIBLE);
                voiceShowLayout.setVisibility(View.GONE);
                voiceStatusText.setTextColor(Color.parseColor("#F23A48"));
                voiceStatusText.setText("审核失败");
                voiceLayout.setClickable(true);
                break;

            case 1://通过
                voiceTitleText.setVisibility(View.GONE);
                voiceShowLayout.setVisibility(View.VISIBLE);
                // Approved and pending both show the player bound to the current intro; only
                // approved leaves the record row clickable.
                bindVoiceView(findViewById(IdRes.activity_userinfo_voice_show_layout));
                voiceStatusText.setTextColor(getResources().getColor(ColorRes.main_color));
                voiceStatusText.setText("重新录制");
                voiceLayout.setClickable(true);
                break;

            case 0://审核中
                voiceTitleText.setVisibility(View.GONE);
                voiceShowLayout.setVisibility(View.VISIBLE);
                bindVoiceView(findViewById(IdRes.activity_userinfo_voice_show_layout));
                voiceStatusText.setTextColor(Color.parseColor("#F23A48"));
                voiceStatusText.setText("审核中");
                // While under review the record row cannot be clicked.
                voiceLayout.setClickable(false);
                break;

            case 2://未上传
                voiceTitleText.setVisibility(View.VISIBLE);
                voiceShowLayout.setVisibility(View.GONE);
                voiceStatusText.setTextColor(getResources().getColor(ColorRes.main_color));
                voiceStatusText.setText("去录制");
                voiceLayout.setClickable(true);
                break;
        }
    }

    private void bindVoiceView(View voiceView) {
        voiceTimer = voiceView.findViewById(IdRes.activity_userinfo_voice_play_time);
        voiceTimeText = voiceView.findViewById(IdRes.activity_userinfo_voice_time);
        voiceProgress = voiceView.findViewById(IdRes.activity_userinfo_voice_progress);
        // Duration is divided by 1000 into whole seconds and later multiplied back, so 7500 gives
        // 7 seconds and a progress maximum of 7000.
        int length = (int) (roomInfo.getVoiceintro().getDuration() / 1000);

        voiceTimer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Progress is the milliseconds since the chronometer base, on the same scale as
                // the maximum.
                voiceProgress.setProgress((int) (SystemClock.elapsedRealtime() - voiceTimer.getBase()));
            }
        });

        // Progress maximum in milliseconds to match the tick listener.
        voiceProgress.setMax(length * 1000);

        // Pads one-digit seconds: 7 shows " - 00:07" and 12 shows " - 00:12".
        if (length >= 10) {
            voiceTimeText.setText(" - 00:" + length);
        } else {
            voiceTimeText.setText(" - 00:0" + length);
        }

        voiceIcon = voiceView.findViewById(IdRes.userinfo_voice_icon);
        // Tapping the voice view plays, pauses or resumes the intro through onVoiceClick.
        voiceView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this::onVoiceClick));
    }

    private void onVoiceClick(View view) {
        // Plays only when an intro is loaded; playVoice itself skips an empty URL.
        if (roomInfo != null && roomInfo.getVoiceintro() != null) {
            playVoice(roomInfo.getVoiceintro().getUrl());
        }
    }

    /**
     * Hides the album red-bag tip if the view exists; onResume may show it again while the task is
     * open.
     */
    public void hideEditRedBagTips() {
        if (editRedBagTips != null) {
            editRedBagTips.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The first picked media path is sent on to the crop screen.
            if (requestCode == 188) {
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                if (list.size() > 0) {
                    startPhotoClip(list.get(0).getPath());
                }
            } else if (requestCode == 191) {
                if (data != null) {
                    onCropResult(data.getStringExtra("path"));
                }
            } else if (requestCode == 9457) {   //自我介绍
                if (data != null) {
                    // The new intro is stored and shown without a reload, so the next intro edit
                    // starts from it.
                    String intro = data.getStringExtra("intro");

                    this.intro = intro;

                    introInfoText.setText(intro);
                }
            } else if (requestCode == 9456) {   //昵称

                // The new nickname is kept for the next edit and shown in the name row.
                String nickName = data.getStringExtra("nickName");

                this.nickName = nickName;

                setKvValue(nameView, nickName);
            } else if (requestCode == 9460) {   //我的标签
                String choiceValue = data.getStringExtra("choiceValue");
                // The count in the header is the number of comma pieces: "a,b,c" gives 3.
                String[] choose = choiceValue.split(",");
                myTagView.setKeyText("我的标签(" + choose.length + ")");
                setTagsFromString(myTagView, choiceValue);
            } else if (requestCode == 9461) {    //运动标签
                String choiceValue = data.getStringExtra("choiceValue");
                setTagsFromString(sportView, choiceValue);
            } else if (requestCode == 9462) {   //美食标签
                String choiceValue = data.getStringExtra("choiceValue");
                setTagsFromString(foodView, choiceValue);
            } else if (requestCode == 9463) {   //音乐标签
                String choiceValue = data.getStringExtra("choiceValue");
                setTagsFromString(musicView, choiceValue);
            } else if (requestCode == 9464) {
                // The chosen occupation text is written straight into the row.
                String choiceValue = data.getStringExtra("choiceValue");
                setKvValue(occupationView, choiceValue);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back uses the same exit check as the cancel button.
        confirmExit();
    }

    /**
     * Hides the basic-info red-bag tip if the view exists.
     */
    public void hideBasicRedBagTips() {
        if (basicRedBagTips != null) {
            basicRedBagTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.titlebar_cancle_btn) {
            confirmExit();
        } else if (id == IdRes.titlebar_yes_btn) {
            // Confirm posts the album only when it changed; otherwise it returns RESULT_OK right
            // away.
            if (albumChanged) {
                submitAlbum();
            } else {
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            }
        } else if (id == IdRes.activity_userinfo_edit_appface) {
            // Tapping the avatar opens the source dialog with pickIndex set to -1.
            showPhotoSourceDialog(true);
        } else if (id == IdRes.activity_userinfo_edit_appface_tips) {
            Intent intent = new Intent(this, QycH5WebViewActivity.class);
            intent.putExtra("hall_master_data", ApiUrls.buildUrl("/h5/notice/avatar"));
            startActivity(intent);
        } else if (id == IdRes.activity_basic_userinfo_ubikv_height) {
            if (heightPicker == null) {
                // Each picker is built once with the value at that moment as its start position
                // and reused on later taps.
                heightPicker = PickerDialogs.createHeightPicker(this, height, (value, option2, option3, view) -> onHeightPicked(value, option2, option3, view));
            }

            heightPicker.show();
        } else if (id == IdRes.activity_basic_userinfo_ubikv_body_weight) {
            if (weightPicker == null) {
                weightPicker = PickerDialogs.createWeightPicker(this, weight, (value, option2, option3, view) -> onWeightPicked(value, option2, option3, view));
            }

            weightPicker.show();
        } else if (id == IdRes.activity_basic_userinfo_ubikv_income) {
            if (incomePicker == null) {
                incomePicker = PickerDialogs.createRevenuePicker(this, revenue, (index, option2, option3, view) -> onIncomePicked(index, option2, option3, view));
            }

            incomePicker.show();
        } else if (id == IdRes.activity_basic_userinfo_ubikv_emotion) {
            if (emotionPicker == null) {
                emotionPicker = PickerDialogs.createEmotionPicker(this, emotion, (index, option2, option3, view) -> onEmotionPicked(index, option2, option3, view));
            }

            emotionPicker.show();
        } else if (id == IdRes.activity_basic_userinfo_ubikv_occupation) {
            // Occupation allows one choice; its result comes back under 9464.
            startChoice(10017, 1, 0, 9464);
        } else if (id == IdRes.activity_basic_userinfo_ubikv_intro) {
            Intent intent = new Intent(this, QycIntroduceOneselfActivity.class);
            intent.putExtra("intro", intro);
            // The "isSame" extra is added only when the server gave a default intro.
            if (!TextUtils.isEmpty(defaultIntro)) {
                intent.putExtra("isSame", defaultIntro.equals(intro));
            }
            startActivityForResult(intent, 9457);
        } else if (id == IdRes.activity_basic_userinfo_ubikv_name) {
            Intent intent = new Intent(this, QycUpdateNickNameActivity.class);
            intent.putExtra("nickName", nickName);
            startActivityForResult(intent, 9456);
        } else if (id == IdRes.activity_basic_userinfo_ubikv_birthday) {
            if (birthdayPicker == null) {
                // The birthday picker opens only once a birthday has been loaded.
                birthdayPicker = new BirthdayPicker(this, birthday, date -> onBirthdayPicked(date));
            }

            if (!TextUtils.isEmpty(birthday)) {
                birthdayPicker.show();
            }
        } else if (id == IdRes.activity_basic_userinfo_voice_layout) {
            // The voice screen is started without a result; onResume's reload shows the new voice
            // state.
            startActivity(new Intent(this, QycVoiceShowActivity.class));
        } else if (id == IdRes.activity_userinfo_my_tag) {
            startChoice(10013, 6, 0, 9460);
        } else if (id == IdRes.activity_userinfo_sport) {
            startChoice(10014, 3, 1, 9461);
        } else if (id == IdRes.activity_userinfo_food) {
            startChoice(10015, 3, 2, 9462);
        } else if (id == IdRes.activity_userinfo_music) {
            startChoice(10016, 3, 3, 9463);
        }
    }

}
