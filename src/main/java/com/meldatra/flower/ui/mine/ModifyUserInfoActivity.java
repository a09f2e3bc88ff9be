/*
 * Shows the signed-in user's profile and saves each edited field on its own, as a
 * ModifyUserDetailInfoRequest that carries only that field and is sent through the presenter.
 * initViews attaches the intro watcher, subscribes to video-intro events and asks the presenter to
 * load the details. The presenter answers through onUserDetailLoaded or onUserDetailUpdated, which
 * store userDetailInfo and call initListeners to repaint every view from it. For images, a tap
 * sets pickTarget and opens the picker with request code 100; onActivityResult uploads the chosen
 * file, and onUploadSuccess sends the uploaded address. Taps are ignored until userDetailInfo has
 * been set.
 */
package com.meldatra.flower.ui.mine;

import android.Manifest;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.funnychat.mask.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.meldatra.flower.http.model.TargetUserBaseInfo;
import com.meldatra.flower.http.model.TargetUserDetailInfo;
import com.meldatra.flower.http.request.ModifyUserDetailInfoRequest;
import com.meldatra.flower.mvp.MvpActivity;
import com.meldatra.flower.rxbus.event.UploadVideoIntroEvent;
import com.meldatra.flower.widget.AutoTagTextView;
import com.meldatra.flower.widget.HobbyItemEditView;

import de.hdodenhof.circleimageview.CircleImageView;

import lib.app.core.dialog.LoadingDialog;
import lib.common.core.presenter.mine.ModifyUserInfoPresenter;
import lib.common.core.presenter.mine.ModifyUserInfoView;
import lib.common.core.presenter.mine.DragItemCallback;
import lib.common.core.presenter.mine.DragItemHelper;
import lib.common.core.util.CommentTextFormatter;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.utils.ToastUtils;
import com.meldatra.flower.utils.TimeUtils;
import com.meldatra.flower.util.ImagePicker;
import com.meldatra.flower.utils.TextInputUtils;
import com.meldatra.flower.helper.BitmapUtils;
import com.meldatra.flower.util.ResourceUtils;
import core.app.common.utils.SafeHandler;
import com.meldatra.flower.utils.PermissionCallback;
import com.meldatra.flower.util.ImageLoader;
import com.meldatra.flower.utils.RouterUtils;
import lib.common.core.widget.SpaceItemDecoration;
import com.meldatra.flower.util.im.SimpleTextWatcher;
import lib.common.core.widget.dialog.MultiSelectDialog;
import lib.common.core.widget.dialog.SingleSelectDialog;
import lib.common.core.widget.dialog.TagInputDialog;
import lib.common.core.widget.dialog.NicknameDialog;
import com.meldatra.flower.filter.SensitiveWordFilter;
import com.meldatra.flower.rxbus.RxBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 修改个人信息
 */
public class ModifyUserInfoActivity extends MvpActivity<ModifyUserInfoView, ModifyUserInfoPresenter>
        implements ModifyUserInfoView, PhotosWallAdapter.OnPhotosActionListener, SafeHandler.HandleMessageListener {

    /**
     * Caret position taken just before the intro text is rewritten after sensitive-word
     * replacement, so the cursor can be put back afterwards.
     */
    public int introMaxLength = 0;
    @BindView(R.id.civ_user_icon)
    public CircleImageView civUserIcon;
    @BindView(com.meldatra.flower.R.id.ll_avatar_holder)
    public LinearLayout llAvatarHolder;
    @BindView(com.meldatra.flower.R.id.ll_nickname_holder)
    public LinearLayout llNicknameHolder;
    @BindView(com.meldatra.flower.R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(com.meldatra.flower.R.id.tv_user_id)
    public TextView tvUserId;
    @BindView(com.meldatra.flower.R.id.tv_gender)
    public TextView tvGender;
    @BindView(com.meldatra.flower.R.id.ll_birthday_holder)
    public LinearLayout llBirthdayHolder;
    @BindView(com.meldatra.flower.R.id.tv_birthday)
    public TextView tvBirthday;
    @BindView(com.meldatra.flower.R.id.tv_zodiac)
    public TextView tvZodiac;
    @BindView(com.meldatra.flower.R.id.ll_height_holder)
    public LinearLayout llHeightHolder;
    @BindView(com.meldatra.flower.R.id.tv_height)
    public TextView tvHeight;
    @BindView(com.meldatra.flower.R.id.ll_job_holder)
    public LinearLayout llJobHolder;
    @BindView(com.meldatra.flower.R.id.tv_job)
    public TextView tvJob;
    @BindView(com.meldatra.flower.R.id.ll_figure_holder)
    public LinearLayout llFigureHolder;
    @BindView(com.meldatra.flower.R.id.tv_figure)
    public TextView tvFigure;
    @BindView(com.meldatra.flower.R.id.ll_goodat_topic_holder)
    public LinearLayout llGoodatTopicHolder;
    @BindView(com.meldatra.flower.R.id.tv_goodat_topics)
    public AutoTagTextView tvGoodatTopics;
    @BindView(com.meldatra.flower.R.id.ll_nature_holder)
    public LinearLayout llNatureHolder;
    @BindView(com.meldatra.flower.R.id.tv_natures)
    public AutoTagTextView tvNatures;
    @BindView(com.meldatra.flower.R.id.ll_tag_holder)
    public LinearLayout llTagHolder;
    @BindView(com.meldatra.flower.R.id.tv_tags)
    public AutoTagTextView tvTags;
    @BindView(com.meldatra.flower.R.id.et_inner_talk)
    public EditText etInnerTalk;
    @BindView(com.meldatra.flower.R.id.hiv_movie_item)
    public HobbyItemEditView hivMovieItem;
    @BindView(com.meldatra.flower.R.id.hiv_music_item)
    public HobbyItemEditView hivMusicItem;
    @BindView(com.meldatra.flower.R.id.hiv_food_item)
    public HobbyItemEditView hivFoodItem;
    @BindView(com.meldatra.flower.R.id.hiv_read_item)
    public HobbyItemEditView hivReadItem;
    @BindView(com.meldatra.flower.R.id.hiv_sport_item)
    public HobbyItemEditView hivSportItem;
    @BindView(com.meldatra.flower.R.id.ll_video_intro_holder)
    public LinearLayout llVideoIntroHolder;
    @BindView(com.meldatra.flower.R.id.tv_video_intro_go_upload_txt)
    public TextView tvVideoIntroGoUploadTxt;
    @BindView(com.meldatra.flower.R.id.tv_photos_num)
    public TextView tvPhotosNum;
    @BindView(R.id.rv_photo_list)
    public RecyclerView rvPhotoList;
    @BindView(com.meldatra.flower.R.id.tv_avatar_checking)
    public TextView tvAvatarChecking;
    @BindView(R.id.ll_chat_cover_holder)
    public LinearLayout llChatCoverHolder;
    @BindView(R.id.riv_chat_cover)
    public RoundedImageView rivChatCover;
    @BindView(com.meldatra.flower.R.id.tv_bg_checking)
    public TextView tvBgChecking;

    /**
     * Created only once, on the first initListeners pass; later passes just hand it the new photo
     * list.
     */
    public PhotosWallAdapter photosAdapter;

    /**
     * Which image the picker is choosing: 0 avatar, 1 chat cover background, 2 a new photo-wall
     * entry. onActivityResult reads it to choose the upload call and passes it on, and
     * onUploadSuccess branches on the same three values.
     */
    public int pickTarget;

    /**
     * Carries the delayed message 100 to handleMessage, which is what submits the intro text.
     */
    public SafeHandler handler = new SafeHandler(this);
    /**
     * Null until the presenter delivers the details; onViewClicked and initListeners both return
     * early while it is null.
     */
    public TargetUserDetailInfo userDetailInfo;
    /**
     * Video address and review state from the base info, passed unchanged to
     * RouterUtils.openVideoIntro; a null check type means no video has been uploaded yet.
     */
    public String videoUrl;
    public Integer videoCheckType;

    /**
     * Set only in onUploadSuccess, from the uploaded address, and sent straight on in the avatar
     * request.
     */
    public String pendingAvatar; // 已上传的头像地址
    public String pendingBackground; // 已上传的背景地址
    /**
     * Local file path of the picked background, loaded into rivChatCover once the upload succeeds,
     * so the cover shows the new image before the server data is reloaded.
     */
    public String tempBackgroundPath; // 临时存储选择后的背景地址
    public LoadingDialog loadingDialog;
    /**
     * Local copies of the editable values; the dialogs open with them, and most confirm handlers
     * compare against them to skip submitting unchanged input.
     */
    public String nickname;
    public Integer height;
    public String birthday;
    public String intro;

    public String professional;
    public String figure;
    public String topicTag;
    public String personalTag;
    public String character;
    /**
     * The interest strings are comma-separated lists; the refresh methods turn null into an empty
     * string before splitting.
     */
    public String sports;
    public String music;
    public String film;
    public String meal;
    public String reading;

    @Override
    public void close() {
        finish();
    }


    @Override
    public int getLayoutId() {
        return com.meldatra.flower.R.layout.activity_modify_user_info;
    }

    @Override
    public void initData() {
        // Sets up the shared action bar: mode, white main colour, black back icon and the title.
        mActionBar.setMode(1);
        mActionBar.setMainColor(com.meldatra.flower.R.color.white);
        mActionBar.setLeftIcon(com.meldatra.flower.R.mipmap.back_black);
        mActionBar.setTitle(com.meldatra.flower.R.string.modify_data);
    }

    /**
     * Sends each bound row or item to its editor. The avatar and cover rows open the picker only
     * when their audit status is not 0, which is the status initListeners marks as under review.
     */
    @OnClick({com.meldatra.flower.R.id.ll_avatar_holder, com.meldatra.flower.R.id.ll_nickname_holder, com.meldatra.flower.R.id.ll_birthday_holder, com.meldatra.flower.R.id.ll_height_holder, com.meldatra.flower.R.id.ll_job_holder, com.meldatra.flower.R.id.ll_figure_holder, com.meldatra.flower.R.id.ll_goodat_topic_holder, com.meldatra.flower.R.id.ll_nature_holder, com.meldatra.flower.R.id.ll_tag_holder, com.meldatra.flower.R.id.ll_video_intro_holder, com.meldatra.flower.R.id.hiv_movie_item, com.meldatra.flower.R.id.hiv_music_item, com.meldatra.flower.R.id.hiv_food_item, com.meldatra.flower.R.id.hiv_read_item, com.meldatra.flower.R.id.hiv_sport_item, R.id.ll_chat_cover_holder})
    public void onViewClicked(View view) {
        // 用户信息尚未拉取时不响应点击
        if (userDetailInfo == null) {
            return;
        }
        switch (view.getId()) {
            case com.meldatra.flower.R.id.ll_avatar_holder: // 头像
                // While the avatar is under review (status 0) the tap does nothing, so a second
                // upload cannot start over a pending one.
                if (userDetailInfo.getUserAuditBaseInfoVo().getAvatarAuditStatus() != 0) {
                    pickTarget = 0;
                    pickImage(true);
                }

                break;
            case com.meldatra.flower.R.id.ll_nickname_holder:
                showNicknameDialog();
                break;
            case com.meldatra.flower.R.id.ll_birthday_holder:
                showBirthdayPicker();
                break;
            case com.meldatra.flower.R.id.ll_height_holder:
                showHeightPicker();
                break;
            case com.meldatra.flower.R.id.ll_job_holder:
                showJobDialog();
                break;
            case com.meldatra.flower.R.id.ll_figure_holder:
                showFigureDialog();
                break;
            case com.meldatra.flower.R.id.ll_goodat_topic_holder:
                showTopicDialog();
                break;
            case com.meldatra.flower.R.id.ll_nature_holder:
                showCharacterDialog();
                break;
            case R.id.ll_chat_cover_holder:
                if (userDetailInfo.getUserAuditBaseInfoVo().getBackgroundImageAuditStatus() != 0) {
                    pickTarget = 1;
                    pickImage(false);
                }
                break;
            case com.meldatra.flower.R.id.ll_tag_holder:
                showPersonalTagDialog();
                break;
            case com.meldatra.flower.R.id.ll_video_intro_holder:
                // Opens the video intro screen with the current video address, its cover image and
                // its review state.
                RouterUtils.openVideoIntro(this, videoUrl, userDetailInfo.getUserBaseInfoVo().getVideoImage(), videoCheckType);
                break;
            case com.meldatra.flower.R.id.hiv_movie_item:
                showMovieDialog();
                break;
            case com.meldatra.flower.R.id.hiv_music_item:
                showMusicDialog();
                break;
            case com.meldatra.flower.R.id.hiv_food_item:
                showFoodDialog();
                break;
            case com.meldatra.flower.R.id.hiv_read_item:
                showReadingDialog();
                break;
            case com.meldatra.flower.R.id.hiv_sport_item:
                showSportsDialog();
                break;
        }

    }

    /**
     * Despite its name, repaints every view from userDetailInfo, and it runs after each load or
     * update. It assumes the base info, data info, interest info and photo list are all non-null.
     */
    @Override
    public void initListeners() {
        if (userDetailInfo == null) {
            return;
        }
        TargetUserBaseInfo userBaseInfoVo = userDetailInfo.getUserBaseInfoVo();
        // For gender 1 the chat cover and video intro sections are hidden; nothing in this class
        // sets them visible again.
        if (userBaseInfoVo.getGender() == 1) {
            llChatCoverHolder.setVisibility(View.GONE);
            llVideoIntroHolder.setVisibility(View.GONE);
        }
        //设置 用户界面头像 个人背景
        TargetUserDetailInfo.UserAuditBaseInfoVo userAuditBaseInfoVo = userDetailInfo.getUserAuditBaseInfoVo();
        ImageLoader.loadAvatar(this, userAuditBaseInfoVo.getAvatar(), civUserIcon);

        ImageLoader.loadImage(this, rivChatCover, userAuditBaseInfoVo.getBackgroundImage());
        //头像、背景审核中时显示审核提示
        tvAvatarChecking.setVisibility(userAuditBaseInfoVo.getAvatarAuditStatus() == 0 ? View.VISIBLE : View.GONE);
        tvBgChecking.setVisibility(userAuditBaseInfoVo.getBackgroundImageAuditStatus() == 0 ? View.VISIBLE : View.GONE);

        this.videoUrl = userBaseInfoVo.getVideo();
        this.videoCheckType = userBaseInfoVo.getVideoCheckType();
        // Null means nothing uploaded, so the label invites an upload; 1 shows success, 2 shows
        // failure in red, and any other value shows the under-review text.
        if (this.videoCheckType == null) {
            tvVideoIntroGoUploadTxt.setTextColor(ResourceUtils.getColor(com.meldatra.flower.R.color.c858585));
            tvVideoIntroGoUploadTxt.setText(com.meldatra.flower.R.string.go_upload);
        } else {
            switch (this.videoCheckType) {
                case 1:
                    tvVideoIntroGoUploadTxt.setTextColor(ResourceUtils.getColor(com.meldatra.flower.R.color.c232323));
                    tvVideoIntroGoUploadTxt.setText(com.meldatra.flower.R.string.check_success);
                    break;
                case 2:
                    tvVideoIntroGoUploadTxt.setTextColor(ResourceUtils.getColor(com.meldatra.flower.R.color.red));
                    tvVideoIntroGoUploadTxt.setText(com.meldatra.flower.R.string.check_failed);
                    break;
                default:
                    tvVideoIntroGoUploadTxt.setTextColor(ResourceUtils.getColor(com.meldatra.flower.R.color.c7666ff));
                    tvVideoIntroGoUploadTxt.setText(com.meldatra.flower.R.string.checking);
                    break;
            }
        }
        List<String> photos = userBaseInfoVo.getPhotos();
        // The format string holds HTML, so Html.fromHtml renders its markup; the number filled in
        // is the size of the photo list.
        tvPhotosNum.setText(Html.fromHtml(String.format(ResourceUtils.getString(com.meldatra.flower.R.string.photos_wall_num), photos.size())));
        nickname = userBaseInfoVo.getNickname();
        tvNickname.setText(nickname);
        tvUserId.setText(userBaseInfoVo.getUserId());
        tvGender.setText(AccountManager.getGenderText(userBaseInfoVo.getGender()));
        TargetUserDetailInfo.TargetUserDataInfo userDataVo = userDetailInfo.getUserDataVo();
        this.birthday = userDataVo.getBirthday();
        tvBirthday.setText(this.birthday);

        tvZodiac.setText(userDataVo.getStar());
        this.height = userDataVo.getHeight();
        // The height is shown only when it is present and positive; otherwise tvHeight keeps
        // whatever text it already had.
        if (this.height != null && this.height > 0) {
            tvHeight.setText(String.format(ResourceUtils.getString(com.meldatra.flower.R.string.num_height), this.height));
        }


        // The input filter is applied before the text is filled in, so the loaded intro goes
        // through it as well.
        TextInputUtils.applyInputFilter(etInnerTalk);
        // intro must be assigned before setText: setText fires the watcher from initViews, which
        // sees text equal to intro and returns without scheduling a submit. When the server intro
        // is null the field becomes empty, "" does not equal null, and the watcher records "" and
        // schedules a submit.
        this.intro = userBaseInfoVo.getIntro();
        etInnerTalk.setText(this.intro);

        this.personalTag = userDataVo.getPersonalTag();
        showPersonalTags();

        this.professional = userDataVo.getProfessional();
        refreshJobText();

        this.figure = userDataVo.getFigure();
        refreshFigureText();

        this.character = userDataVo.getCharacter();
        refreshCharacterText();

        this.topicTag = userDataVo.getTopicTag();
        refreshTopicText();
        TargetUserDetailInfo.InterestNewVo interestNewVo = userDataVo.getInterestNewVo();

        this.sports = interestNewVo.getSports();
        refreshSportsItems();

        this.music = interestNewVo.getMusic();
        refreshMusicItems();

        this.film = interestNewVo.getFilm();
        refreshMovieItems();

        this.meal = interestNewVo.getMeal();
        refreshFoodItems();

        this.reading = interestNewVo.getReading();
        refreshReadingItems();

        // First pass only: a three-column grid with drag enabled and swipe disabled, and the
        // adapter built from the server photo list.
        if (photosAdapter == null) {
            rvPhotoList.setLayoutManager(new PhotosGridLayoutManager(this, 3));
            rvPhotoList.addItemDecoration(new SpaceItemDecoration());
            DragItemHelper itemTouchHelper = new DragItemHelper(new DragItemCallback.OnDragListener() {

                @Override
                public boolean onMove(int fromPosition, int toPosition) {
                    if (photosAdapter == null) {
                        return false;
                    }
                    // 照片未满9张时，末尾的添加项不参与拖动
                    if (photosAdapter.getPhotoCount() < 9 && (fromPosition == photosAdapter.getItemCount() - 1 || toPosition == photosAdapter.getItemCount() - 1)) {
                        return false;
                    }
                    // The two entries are swapped in place rather than the ones between them
                    // shifted. Each accepted move then sends the whole reordered list in its own
                    // request.
                    photosAdapter.notifyItemMoved(fromPosition, toPosition);
                    List<String> photos = photosAdapter.getPhotos();
                    String temp = photos.get(fromPosition);
                    photos.set(fromPosition, photos.get(toPosition));
                    photos.set(toPosition, temp);
                    ModifyUserDetailInfoRequest requestInfo = new ModifyUserDetailInfoRequest();
                    requestInfo.setPhotos(photos);
                    presenter.modifyUserInfo(requestInfo);
                    return false;
                }

                @Override
                public void onSwiped(int i) {

                }
            });
            itemTouchHelper.attach(rvPhotoList);
            itemTouchHelper.setDragEnabled(true);
            itemTouchHelper.setSwipeEnabled(false);
            photosAdapter = new PhotosWallAdapter(this, userBaseInfoVo.getPhotos());
            rvPhotoList.setAdapter(photosAdapter);
            photosAdapter.setOnPhotosActionListener(this);
        } else {
            photosAdapter.setPhotos(userBaseInfoVo.getPhotos());
        }
    }

    /**
     * The watcher is attached before loadUserDetail is called, so the intro filled in by
     * initListeners already passes through the equality check.
     */
    @Override
    public void initViews() {
        // 输入停止500毫秒后提交自我介绍
        etInnerTalk.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                // 假如两次一样就不处理了
                if (text.equals(intro)) {
                    return;
                }
                //包含敏感词时替换后重新设置
                if (SensitiveWordFilter.containsSensitiveWord(text)) {
                    text = SensitiveWordFilter.replaceSensitiveWords(text);
                    introMaxLength = etInnerTalk.getSelectionEnd();
                    etInnerTalk.setText(text);
                    // The saved caret is checked against the intro recorded before this edit, not
                    // the new text. For example, an old intro of 10 characters and a caret at 12
                    // leaves the caret where setText put it.
                    if (intro != null && intro.length() >= introMaxLength && introMaxLength >= 0) {
                        etInnerTalk.setSelection(introMaxLength);
                    }

                }
                //记录最新的自我介绍
                intro = text;
                //延迟提交修改
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(100, 500);
            }
        });

        //视频介绍上传后刷新
        observeVideoIntroEvent();

        presenter.loadUserDetail();
    }

    /**
     * 监听视频介绍上传事件
     */
    private void observeVideoIntroEvent() {
        // addDisposable ties the subscription to the activity's disposables; each upload event
        // asks the presenter to refresh the user details.
        addDisposable(RxBus.getInstance()
                .subscribe(UploadVideoIntroEvent.class, uploadVideoIntroEvent ->
                        presenter.refreshUserDetail()));
    }

    @Override
    public void handleMessage(Message msg) {
        // Only message 100 is handled. It submits the trimmed current field text rather than the
        // intro field, so the request reflects whatever is in the box when the delay ends.
        if (msg.what == 100) {
            ModifyUserDetailInfoRequest requestInfo = new ModifyUserDetailInfoRequest();
            requestInfo.setIntro(this.etInnerTalk.getText().toString().trim());
            presenter.modifyUserInfo(requestInfo, false);
        }
    }

    @Override
    public ModifyUserInfoView initActionBar() {
        // The activity itself serves as the view the action bar setup works with.
        return this;
    }

    /**
     * 图片上传成功后申请修改相应的用户信息
     */
    @Override
    public void onUploadSuccess(String imagePath, int uploadType) {
        runOnUiThread(() -> {
            if (presenter == null) {
                return;
            }
            if (uploadType == 0) {
                pendingAvatar = imagePath;
                //更新用户信息
                ModifyUserDetailInfoRequest requestInfo = new ModifyUserDetailInfoRequest();
                requestInfo.setAvatar(pendingAvatar);
                presenter.modifyUserInfo(requestInfo);
            } else if (uploadType == 1) {
                pendingBackground = imagePath;
                //更新用户信息
                ImageLoader.loadLocalImage(this, rivChatCover, tempBackgroundPath);
                ModifyUserDetailInfoRequest requestInfo = new ModifyUserDetailInfoRequest();
                requestInfo.setBackgroundImage(pendingBackground);
                presenter.modifyUserInfo(requestInfo);
            } else if (uploadType == 2) {
                // Appends the uploaded address to the photo list held by userDetailInfo, changing
                // it in place, and then sends the whole list.
                List<String> photos = userDetailInfo.getUserBaseInfoVo().getPhotos();
                photos.add(imagePath);
                //更新用户信息
                ModifyUserDetailInfoRequest requestInfo = new ModifyUserDetailInfoRequest();
                requestInfo.setPhotos(photos);
                presenter.modifyUserInfo(requestInfo);
            }


        });
    }

    /**
     * 更新用户信息到UI上
     */
    @Override
    public void onUserDetailUpdated(TargetUserDetailInfo detailInfo) {
        // Same effect as onUserDetailLoaded: store the details and repaint every view.
        this.userDetailInfo = detailInfo;
        initListeners();
    }

    @Override
    public void hideLoading() {
        // Uses the base class's shared loading dialog, which is separate from the upload dialog
        // kept in loadingDialog.
        getLoadingDialog().dismiss();
    }

    @Override
    public void showLoading() {
        getLoadingDialog().show();
    }

    @Override
    public void hideUploadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showUploadingDialog() {
        // A new non-cancelable dialog is built on every call and the field keeps only the latest
        // one, so hideUploadingDialog dismisses only that one.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        loadingDialog.setMessage("图片上传中...");
    }

    /**
     * 更新用户信息到UI上
     */
    @Override
    public void onUserDetailLoaded(TargetUserDetailInfo targetUserDetailInfo) {
        this.userDetailInfo = targetUserDetailInfo;
        initListeners();
    }

    /**
     * 选择图片
     */
    private void pickImage(boolean isSquare) {
        // Asks for both storage permissions first. On denial nothing happens; on grant the picker
        // opens for one image with camera and cropping, a square crop when isSquare is set (avatar
        // and photo wall) and a free crop for the cover. Request code 100 matches
        // onActivityResult.
        requestPermissionsThenRun(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE},
                new PermissionCallback() {
                    @Override
                    public void onDenied() {

                    }

                    @Override
                    public void onGranted() {
                        ImagePicker.with(getActivity())
                                .showCamera(true)
                                .crop(true)
                                .maxCount(1)
                                .squareCrop(isSquare)
                                .confirmText("上传")
                                .mode(1)
                                .start(100);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent means nothing came back from the picker, so nothing is uploaded.
        if (data == null) {
            return;
        }
        // The second argument to uploadImage differs for each target, and the third passes
        // pickTarget on so onUploadSuccess knows where the address belongs.
        if (requestCode == 100) {
            String path;
            if (pickTarget == 0) {
                path = BitmapUtils.getResultImagePath(getActivity(), resultCode, data);
                presenter.uploadImage(path, 2, pickTarget);
            } else if (pickTarget == 1) {
                tempBackgroundPath = BitmapUtils.getResultImagePath(getActivity(), resultCode, data);
                presenter.uploadImage(tempBackgroundPath, 4, pickTarget);
            } else if (pickTarget == 2) {
                path = BitmapUtils.getResultImagePath(getActivity(), resultCode, data);
                presenter.uploadImage(path, 3, pickTarget);
            }
        }
    }

    @Override
    public void onPhotosChanged(List<String> photos) {
        // Sends the whole list the adapter reports after a change on the photo wall.
        ModifyUserDetailInfoRequest requestInfo = new ModifyUserDetailInfoRequest();
        requestInfo.setPhotos(photos);
        presenter.modifyUserInfo(requestInfo);
    }

    @Override
    public void onAddPhotoClicked() {
        // Photo-wall additions use a square crop, like the avatar.
        pickTarget = 2;
        pickImage(true);
    }

    @NonNull
    @Override
    public ModifyUserInfoPresenter createPresenter() {
        return new ModifyUserInfoPresenter();
    }

    /**
     * 显示昵称
     */

    private void showNicknameDialog() {
        NicknameDialog dialog = NicknameDialog.create(this, nickname);
        dialog.setOnConfirmListener(nickname -> {
            this.nickname = nickname;
            tvNickname.setText(this.nickname);
        });
        dialog.show();
    }

    /**
     * 显示个人标签
     */
    private void showPersonalTags() {
        // Non-empty tags are formatted and set through setTxt, while empty or null clears the view
        // with setText(null); the same pattern is used for job, figure, topics and character.
        if (!TextUtils.isEmpty(this.personalTag)) {
            tvTags.setTxt(CommentTextFormatter.formatTags(this.personalTag));
        } else {
            tvTags.setText(null);
        }
    }

    /**
     * 选择生日
     */
    private void showBirthdayPicker() {
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(TimeUtils.parse("yyyy-MM-dd", "1950-01-01"));
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(new Date());
        Calendar currentDate;
        if (TextUtils.isEmpty(birthday)) {
            currentDate = Calendar.getInstance();
            currentDate.setTime(TimeUtils.parse("yyyy-MM-dd", "1990-06-10"));
        } else {
            currentDate = Calendar.getInstance();
            currentDate.setTime(TimeUtils.parse("yyyy-MM-dd", this.birthday));
        }

        //时间选择器
        new TimePickerBuilder(this, (date, v) -> {
            String inputBir = TimeUtils.format("yyyy-MM-dd", date);
            Calendar canRegisterEndCalendar = Calendar.getInstance();
            canRegisterEndCalendar.setTime(new Date());
            canRegisterEndCalendar.add(Calendar.YEAR, -18);
            // The cutoff is today minus 18 years. Both sides are zero-padded yyyy-MM-dd strings,
            // so comparing them as strings gives the same order as the dates. A date one day after
            // the cutoff compares greater and is refused with a toast, while the cutoff date
            // itself compares equal and is accepted.
            if (inputBir.compareTo(TimeUtils.format("yyyy-MM-dd", canRegisterEndCalendar.getTime())) > 0) {
                ToastUtils.getInstance().show(com.meldatra.flower.R.string.cant_register_younger_18);
            } else {
                birthday = inputBir;
                birthday = TimeUtils.format("yyyy-MM-dd", date);
                tvBirthday.setText(birthday);
                // The zodiac label is worked out from the picked date, and the birthday is sent
                // alone in the request.
                tvZodiac.setText(TimeUtils.getZodiac(date));
                ModifyUserDetailInfoRequest requestInfo = new ModifyUserDetailInfoRequest();
                requestInfo.setBirthday(birthday);
                presenter.modifyUserInfo(requestInfo);
            }

        }).setDecorView((ViewGroup) findViewById(android.R.id.content))
                .setRangDate(startDate, endDate)
                .setDate(currentDate)
                .build()
                .show();

    }

    /**
     * 显示身高
     */
    private void showHeightPicker() {
        // Seventeen options, from 130 to 210 in steps of 5, all ending in "cm".
        List<String> heights = new ArrayList<>();
        heights.add("130cm");
        heights.add("135cm");
        heights.add("140cm");
        heights.add("145cm");
        heights.add("150cm");
        heights.add("155cm");
        heights.add("160cm");
        heights.add("165cm");
        heights.add("170cm");
        heights.add("175cm");
        heights.add("180cm");
        heights.add("185cm");
        heights.add("190cm");
        heights.add("195cm");
        heights.add("200cm");
        heights.add("205cm");
        heights.add("210cm");

        // 获取当前身高
        int currentSelect = heights.lastIndexOf(this.height + "cm");

        //身高选择器
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            String pickHeights = heights.get(options1);
            tvHeight.setText(pickHeights);
            // The "cm" suffix is split off and the number parsed, so "175cm" becomes 175, which is
            // kept and sent.
            this.height = Integer.valueOf(pickHeights.split("cm")[0]);
            ModifyUserDetailInfoRequest requestInfo = new ModifyUserDetailInfoRequest();
            requestInfo.setHeight(this.height);
            presenter.modifyUserInfo(requestInfo);
        }).setSelectOptions(currentSelect).setDecorView((ViewGroup) findViewById(android.R.id.content)).build();
        pickerView.setPicker(heights);
        pickerView.show();

    }

    /**
     * 显示职位信息
     */
    private void showJobDialog() {
        // Unlike the tag and interest dialogs there is no unchanged check, so confirming the same
        // choice still sends a request; the figure dialog behaves the same way.
        SingleSelectDialog dialog = SingleSelectDialog.create(this, 0, this.professional);
        dialog.setOnConfirmListener(success -> {
            professional = success;
            refreshJobText();
            ModifyUserDetailInfoRequest requestInfo = new ModifyUserDetailInfoRequest();
            requestInfo.setProfessional(professional);
            presenter.modifyUserInfo(requestInfo);
        });
        dialog.show();

    }

    private void refreshJobText() {
        if (!TextUtils.isEmpty(this.professional)) {
            tvJob.setText(CommentTextFormatter.formatTags(this.professional));
        } else {
            tvJob.setText(null);
        }
    }

    /**
     * 显示身材信息
     */
    private void showFigureDialog() {
        SingleSelectDialog dialog = SingleSelectDialog.create(this, 1, this.figure);
        dialog.setOnConfirmListener(success -> {
            figure = success;
            refreshFigureText();
            ModifyUserDetailInfoRequest requestInfo = new ModifyUserDetailInfoRequest();
            requestInfo.setFigure(figure);
            presenter.modifyUserInfo(requestInfo);
        });
        dialog.show();
    }

    private void refreshFigureText() {
        if (!TextUtils.isEmpty(this.figure)) {
            tvFigure.setText(CommentTextFormatter.formatTags(this.figure));
        } else {
            tvFigure.setText(null);
        }
    }

    /**
     * 显示擅长话题
     */
    private void showTopicDialog() {
        TagInputDialog dialog = TagInputDialog.create(this, 2, this.topicTag);
        // success must be non-null, because equals is called on it; an unchanged value leaves both
        // the label and the server untouched.
        dialog.setOnConfirmListener(success -> {
            // 内容有变化才提交
            if (!success.equals(this.topicTag)) {
                topicTag = success;
                refreshTopicText();
                ModifyUserDetailInfoRequest requestInfo = new ModifyUserDetailInfoRequest();
                requestInfo.setTopicTag(topicTag);
                presenter.modifyUserInfo(requestInfo);

            }
        });
        dialog.show();

    }

    private void refreshTopicText() {
        if (!TextUtils.isEmpty(this.topicTag)) {
            tvGoodatTopics.setTxt(CommentTextFormatter.formatTags(this.topicTag));
        } else {
            tvGoodatTopics.setText(null);
        }
    }

    /**
     * 个性特质信息
     */

    private void showCharacterDialog() {
        // Same flow as the topic dialog, but for character, whose tags show in tvNatures.
        TagInputDialog dialog = TagInputDialog.create(this, 1, this.character);
        dialog.setOnConfirmListener(success -> {
            // 内容有变化才提交
            if (!success.equals(this.character)) {
                character = success;
                refreshCharacterText();
                ModifyUserDetailInfoRequest requestInfo = new ModifyUserDetailInfoRequest();
                requestInfo.setCharacter(character);
                presenter.modifyUserInfo(requestInfo);
            }
        });
        dialog.show();

    }

    private void refreshCharacterText() {
        if (!TextUtils.isEmpty(this.character)) {
            tvNatures.setTxt(CommentTextFormatter.formatTags(this.character));
        } else {
            tvNatures.setText(null);
        }
    }

    /**
     * 显示标签
     */
    private void showPersonalTagDialog() {
        TagInputDialog dialog = TagInputDialog.create(this, 0, this.personalTag);
        // When the value changed, the personal tag field is updated, redrawn through
        // showPersonalTags and sent alone.
        dialog.setOnConfirmListener(success -> {
            //内容有变化才提交
            if (!success.equals(this.personalTag)) {
                this.personalTag = success;
                showPersonalTags();
                ModifyUserDetailInfoRequest requestInfo = new ModifyUserDetailInfoRequest();
                requestInfo.setPersonalTag(this.personalTag);
                presenter.modifyUserInfo(requestInfo);
            }
        });
        dialog.show();

    }

    /**
     * 显示电影信息
     */
    private void showMovieDialog() {
        // Sends a fresh InterestNewVo with only the film set; the other interest fields of that
        // object keep whatever the new object starts with. The music, food, reading and sports
        // dialogs work the same way.
        MultiSelectDialog dialog = MultiSelectDialog.create(this, 2, this.film);
        dialog.setOnConfirmListener(success -> {
            if (!success.equals(this.film)) {
                this.film = success;
                refreshMovieItems();
                ModifyUserDetailInfoRequest requestInfo = new ModifyUserDetailInfoRequest();
                TargetUserDetailInfo.InterestNewVo newVo = new TargetUserDetailInfo.InterestNewVo();
                newVo.setFilm(this.film);
                requestInfo.setInterestNewVo(newVo);
                presenter.modifyUserInfo(requestInfo);
            }
        });
        dialog.show();

    }

    private void refreshMovieItems() {
        // Turning null into "" is kept in the field, so later equality checks compare against ""
        // rather than null.
        if (this.film == null) {
            this.film = "";
        }
        // Splitting on commas means an empty string gives a one-element list holding "", so
        // setData always gets at least one entry.
        hivMovieItem.setData(Arrays.asList(this.film.split(",")));
    }

    /**
     * 显示音乐的信息
     */

    private void showMusicDialog() {
        MultiSelectDialog dialog = MultiSelectDialog.create(this, 1, this.music);
        dialog.setOnConfirmListener(success -> {
            if (!success.equals(this.music)) {
                this.music = success;
                refreshMusicItems();
                ModifyUserDetailInfoRequest requestInfo = new ModifyUserDetailInfoRequest();
                TargetUserDetailInfo.InterestNewVo newVo = new TargetUserDetailInfo.InterestNewVo();
                newVo.setMusic(this.music);
                requestInfo.setInterestNewVo(newVo);
                presenter.modifyUserInfo(requestInfo);
            }
        });
        dialog.show();

    }

    private void refreshMusicItems() {
        if (this.music == null) {
            this.music = "";
        }
        hivMusicItem.setData(Arrays.asList(this.music.split(",")));
    }

    /**
     * 显示美食的信息
     */
    private void showFoodDialog() {
        MultiSelectDialog dialog = MultiSelectDialog.create(this, 3, this.meal);
        dialog.setOnConfirmListener(success -> {
            if (!success.equals(this.meal)) {
                this.meal = success;
                refreshFoodItems();
                ModifyUserDetailInfoRequest requestInfo = new ModifyUserDetailInfoRequest();
                TargetUserDetailInfo.InterestNewVo newVo = new TargetUserDetailInfo.InterestNewVo();
                newVo.setMeal(this.meal);
                requestInfo.setInterestNewVo(newVo);
                presenter.modifyUserInfo(requestInfo);
            }
        });
        dialog.show();

    }

    private void refreshFoodItems() {
        if (this.meal == null) {
            this.meal = "";
        }
        hivFoodItem.setData(Arrays.asList(this.meal.split(",")));
    }

    /**
     * 显示阅读相关
     */
    private void showReadingDialog() {
        MultiSelectDialog dialog = MultiSelectDialog.create(this, 4, this.reading);
        dialog.setOnConfirmListener(success -> {
            if (!success.equals(this.reading)) {
                this.reading = success;
                refreshReadingItems();
                ModifyUserDetailInfoRequest requestInfo = new ModifyUserDetailInfoRequest();
                TargetUserDetailInfo.InterestNewVo newVo = new TargetUserDetailInfo.InterestNewVo();
                newVo.setReading(this.reading);
                requestInfo.setInterestNewVo(newVo);
                presenter.modifyUserInfo(requestInfo);
            }
        });
        dialog.show();

    }

    private void refreshReadingItems() {
        if (this.reading == null) {
            this.reading = "";
        }
        hivReadItem.setData(Arrays.asList(this.reading.split(",")));
    }

    /**
     * 显示运动相关
     */
    private void showSportsDialog() {
        // The sports interest is edited in the same way as the other interests and is sent as the
        // only field of its InterestNewVo.
        MultiSelectDialog dialog = MultiSelectDialog.create(this, 0, this.sports);
        dialog.setOnConfirmListener(success -> {
            if (!success.equals(this.sports)) {
                this.sports = success;
                refreshSportsItems();
                ModifyUserDetailInfoRequest requestInfo = new ModifyUserDetailInfoRequest();
                TargetUserDetailInfo.InterestNewVo newVo = new TargetUserDetailInfo.InterestNewVo();
                newVo.setSports(this.sports);
                requestInfo.setInterestNewVo(newVo);
                presenter.modifyUserInfo(requestInfo);
            }
        });
        dialog.show();

    }

    private void refreshSportsItems() {
        if (this.sports == null) {
            this.sports = "";
        }
        // Each comma-separated sport becomes one entry of the sports item view, and an empty value
        // gives a single empty entry.
        hivSportItem.setData(Arrays.asList(this.sports.split(",")));
    }



}
