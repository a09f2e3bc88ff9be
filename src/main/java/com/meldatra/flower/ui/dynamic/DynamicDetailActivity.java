/*
 * Shows one feed post above its comment thread. The post either arrives as JSON in the launching
 * intent or is fetched by id through the presenter, and in both cases setupContentView fills a
 * header placed in the comment RecyclerView. Posts without an mOff object can show an image banner
 * (type 1) or a looping video player (type 2), while posts with mOff show only images and HTML
 * text whose links open in the app. Comments load in pages keyed by a server cursor, and RxBus
 * events for published or deleted comments update the shared commentList and both count labels.
 * Lifecycle callbacks pause, resume and release the player only for type 2 posts.
 */
package com.meldatra.flower.ui.dynamic;

import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.source.VidAuth;
import com.app.core.contract.dynamic.DynamicDetailPresenter;
import com.app.core.contract.dynamic.DynamicDetailView;
import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.CommonUtils;
import com.meldatra.flower.util.ImageLoader;
import app.shared.common.util.NumberFormatUtils;
import com.meldatra.flower.util.RecyclerViewUtils;
import com.meldatra.flower.util.ResourceUtils;
import com.meldatra.flower.utils.RouterUtils;
import com.app.core.util.SimpleSurfaceListener;
import lib.app.core.util.TextGradientUtils;
import com.meldatra.flower.utils.TimeUtils;
import com.meldatra.flower.utils.ToastUtils;
import com.meldatra.flower.util.UrlOpener;
import com.meldatra.flower.view.PopMenu;
import lib.app.core.widget.SafeClickListener;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.meldatra.flower.R;
import com.meldatra.flower.http.model.CommentListModel;
import com.meldatra.flower.http.model.DynamicListModel;
import com.meldatra.flower.http.model.PopMenuMoreItem;
import com.meldatra.flower.http.request.PublishCommentReq;
import com.meldatra.flower.mvp.MvpActivity;
import com.meldatra.flower.rxbus.event.DeleteCommentEvent;
import com.meldatra.flower.rxbus.event.DeleteDynamicEvent;
import com.meldatra.flower.rxbus.event.PublishCommentEvent;
import com.meldatra.flower.widget.AutoViewPagerInDynamic;
import com.meldatra.flower.widget.GenderAgeView;
import com.meldatra.flower.widget.UserIconView;
import com.meldatra.flower.widget.VipView;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Acts as its own view for the presenter and as the load-more and reply listener, so the presenter
 * callbacks below run on this instance.
 */
public class DynamicDetailActivity
        extends MvpActivity<DynamicDetailView, DynamicDetailPresenter>
        implements DynamicDetailView, OnLoadMoreListener, CommentListAdapter.OnReplyListener {

    /**
     * Bare R here is the imported com.meldatra.flower.R, so ids qualified with com.funnychat.mask.R
     * come from the other resource class; the binding class must use the same one for each field.
     */
    @BindView(com.funnychat.mask.R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.uiv_icon)
    public UserIconView uivIcon;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.gv_gender)
    public GenderAgeView gvGenderAndAge;
    @BindView(com.funnychat.mask.R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.rv_comment_list)
    public RecyclerView rvCommentList;
    @BindView(com.funnychat.mask.R.id.srl_refresh)
    public SmartRefreshLayout srlRefresh;
    @BindView(R.id.ll_comment)
    public LinearLayout llComment;
    @BindView(R.id.iv_vip)
    public ImageView ivVip;
    @BindView(com.funnychat.mask.R.id.vv_vip_level)
    public VipView vvVipLevel;
    @BindView(R.id.iv_offcial_icon)
    public ImageView ivOffcialIcon;

    /**
     * Read from the intent only when JSON is supplied and stays -1 otherwise, which takes the
     * default branch of the nickname styling switch.
     */
    public int vipType = -1;

    /**
     * Header views, found by bindHeaderViews after the header layout is inflated; the stub-backed
     * ones stay null unless the post type inflates their stub.
     */
    public ViewStub imgsStub;
    public AutoViewPagerInDynamic imageBanner;

    public ViewStub videoStub;
    public TextureView surfaceView;
    public ImageView coverImage;
    public ProgressBar loadingBar;

    public TextView contentText;
    public TextView publishTimeText;
    public TextView commentText;
    public TextView praiseText;
    public TextView commentNumText;

    public CommentListAdapter commentAdapter;

    /**
     * Null until the intent JSON is parsed or onContentLoaded delivers the fetched post, which is
     * why several click handlers check it before use.
     */
    public DynamicListModel.ContentVo contentVo;
    /**
     * Id of the post itself; for posts with mOff, comment loading and replies use mOff's content
     * id instead.
     */
    public String contentId;
    /**
     * Paging cursor returned with each comment page; null means there is no further page, which
     * onLoadMore checks before requesting one.
     */
    public String cursor;
    /**
     * Set from the server total, incremented by addNewComment, and decremented with a floor of
     * zero by decreaseCommentCount.
     */
    public int commentCount;

    /**
     * The same list instance is handed to the adapter, so it is always mutated in place and
     * followed by a notify call rather than replaced.
     */
    public List<CommentListModel.CommentVo> commentList = new ArrayList<>();

    // 播放器
    public AliPlayer player;
    /**
     * Last state reported by the player's state listener; the initial -10 matches none of the
     * values onPause and onResume test, so neither acts before the first report.
     */
    public int playerState = -10;
    /**
     * Whether the screen wants playback; the prepared listener reads it so that a player finishing
     * preparation while paused does not start.
     */
    public boolean playing = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_detail;
    }

    @Override
    public DynamicDetailView initActionBar() {
        return this;
    }

    @Override
    public void initViews() {
        // parseIntent must run first because the more-menu handler and later setup read contentVo
        // and contentId.
        parseIntent();

        ivBack.setOnClickListener(v -> finish());
        // Own posts offer deletion and other users' posts offer a report; the null check covers
        // taps before a fetched post arrives.
        ivMore.setOnClickListener(v -> {
            if (contentVo == null) return;
            if (AccountManager.isSelf(contentVo.getUserId())) {
                showDeleteMenu();
            } else {
                showReportMenu();
            }
        });
        srlRefresh.setOnLoadMoreListener(this);

        // Both subscriptions are tied to the activity's disposables and use the header labels and
        // adapter that setupContentView creates.
        addDisposable(RxBus.getInstance().subscribe(PublishCommentEvent.class, this::addNewComment));
        addDisposable(RxBus.getInstance().subscribe(DeleteCommentEvent.class, event -> {
            decreaseCommentCount(event.deleteNum);
        }));
    }

    @Override
    public void initListeners() {
        // Branch point for both entry paths: without a post it asks the presenter to fetch by id,
        // and onContentLoaded calls this again once contentVo is set, which then builds the header
        // and loads the first comment page with a null cursor.
        if (contentVo == null) {
            presenter.loadDynamicDetail(contentId);
        } else {
            setupContentView();
            presenter.loadComments(contentVo.getmOff() == null ? contentId : contentVo.getmOff().getContentId(), null);
        }
    }

    private void parseIntent() {
        String json = getIntent().getStringExtra("json");
        // With JSON present the whole post is deserialized with Gson and its id taken from it;
        // otherwise only the contentId extra is read and vipType keeps -1.
        if (TextUtils.isEmpty(json)) {
            contentId = getIntent().getStringExtra("contentId");
        } else {
            vipType = getIntent().getIntExtra("vipType", -1);
            contentVo = new Gson().fromJson(json, DynamicListModel.ContentVo.class);
            contentId = contentVo.getContentId();
            // This icon swap happens only on the JSON path, because the fetch-by-id path skips it.
            if (contentVo.getmOff() != null) {
                ivMore.setVisibility(View.GONE);
                ivOffcialIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Meant to run once per screen, since each ViewStub it inflates can be inflated only a single
     * time.
     */
    private void setupContentView() {
        final DynamicListModel.OfficialContentVo mOff = contentVo.getmOff();
        // The third argument is the author id, taken from mOff when present.
        commentAdapter = new CommentListAdapter(
            this, commentList, mOff == null ? contentVo.getUserId() : mOff.getUserId());

        View headerView = LayoutInflater.from(this)
            .inflate(R.layout.header_dynamic_detail, srlRefresh, false);

        // Header fields must be bound before the rest of this method writes to contentText and the
        // other header labels.
        bindHeaderViews(headerView);

        RecyclerViewUtils.setupWithHeader(this, rvCommentList,
                            commentAdapter, headerView);

        commentAdapter.setOnReplyListener(this);

        llComment.setOnClickListener(v -> {
            // The composer opens with only the target post id set, chosen by the same mOff rule as
            // comment loading.
            PublishCommentReq publishCommentReq = new PublishCommentReq(null, null, null, null,
                mOff == null ? contentId : mOff.getContentId(), null);
            RouterUtils.toPublishComment(getActivity(), publishCommentReq);
        });

        tvNickname.setText(mOff == null ? contentVo.getNickname() : mOff.getNickname());
        if (mOff == null) {
            // vipType 0 and 1 pick different avatar frames and badge images, and 1 also gives the
            // nickname a two-colour gradient; any other value, including the default -1, hides the
            // frame and the badge.
            switch (vipType) {
                case 0:
                    uivIcon.setVipAvatarFrame(R.mipmap.vip_sliver_avatar_icon);
                    ivVip.setImageResource(R.mipmap.silver_vip_icon);

                    tvNickname.setTextColor(ResourceUtils.getColor(R.color.c232323));
                    break;
                case 1:
                    uivIcon.setVipAvatarFrame(R.mipmap.vip_gold_avatar_icon);
                    ivVip.setImageResource(R.mipmap.gold_vip_icon);

                    TextGradientUtils.setGradient(tvNickname,
                        ResourceUtils.getColor(R.color.cea7119),
                        ResourceUtils.getColor(R.color.cffbb30));
                    break;
                default:
                    uivIcon.hideAvatarFrame();
                    ivVip.setVisibility(View.GONE);

                    tvNickname.setTextColor(ResourceUtils.getColor(R.color.c232323));
            }

            uivIcon.setUserIcon(contentVo.getAvatar());

            vvVipLevel.setLevel(contentVo.getGender(), contentVo.getRichLevel(), contentVo.getmLevel());

            gvGenderAndAge.setAgeGender(contentVo.getAge(), contentVo.getGender());
            // Only type 1 inflates the image stub and only type 2 the video stub; other types
            // leave both uninflated, so imageBanner and the video views stay null.
            switch (contentVo.getType()) {
                case 1:
                    View imgsLayout = imgsStub.inflate();
                    imageBanner = imgsLayout.findViewById(R.id.avp_imgs);
                    setupImageBanner();
                    break;
                case 2:
                    View videoLayout = videoStub.inflate();
                    surfaceView = videoLayout.findViewById(R.id.tv_surface);
                    coverImage = videoLayout.findViewById(R.id.iv_cover);
                    loadingBar = videoLayout.findViewById(R.id.pb_loading);

                    setupVideoPlayer();
                    break;
            }
            contentText.setText(contentVo.getContent());
            publishTimeText.setText(TimeUtils.formatTime(contentVo.getCreateTimestamp()));
            commentText.setText(NumberFormatUtils.format(contentVo.getCommentNum()));
            renderPraise(contentVo.getLikeNum(), contentVo.isLikeFlag());

            // The user-info row is looked up in the activity layout rather than the header, and it
            // is made clickable only for posts without mOff.
            findViewById(R.id.ll_user_info_holder).setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    if (contentVo == null) return;
                    RouterUtils.toUserInfo(getActivity(), contentVo.getUserId());
                }
            });
        } else {
            // Posts with mOff hide the level, gender and badge views and use the launcher icon as
            // avatar; images appear only when the list is non-empty, and there is no video branch.
            uivIcon.hideAvatarFrame();
            // 官方暂时没有vip和等级
            ivVip.setVisibility(View.GONE);
            tvNickname.setTextColor(ResourceUtils.getColor(R.color.c232323));

            uivIcon.setUserIcon(R.mipmap.ic_launcher);
            vvVipLevel.setVisibility(View.GONE);
            gvGenderAndAge.setVisibility(View.GONE);
            if (mOff.getImageVos() != null && !mOff.getImageVos().isEmpty()) {
                View imgsLayout = imgsStub.inflate();
                imageBanner = imgsLayout.findViewById(R.id.avp_imgs);
                setupImageBanner();
            }
            contentText.setText(mOff.getContent());
            // The second setText replaces the plain text with parsed HTML, and the movement method
            // is what lets the spans receive clicks.
            contentText.setText(Html.fromHtml(mOff.getContent()));
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
            // 将URLSpan替换为在应用内打开链接的ClickableSpan
            CharSequence text = contentText.getText();
            if (text instanceof Spannable) {
                int end = text.length();
                Spannable sp = (Spannable) text;
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                // clearSpans on the copy removes every span, including styling parsed from the
                // HTML, so only the re-added link ranges survive.
                style.clearSpans();// should clear old spans
                for (URLSpan url : urls) {
                    URLSpan finalUrl = url;
                    // Each new span covers the same start and end as its URLSpan in the original
                    // text, and passes the trimmed URL to UrlOpener with this activity.
                    style.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NotNull View v) {
                            UrlOpener.open(finalUrl.getURL().trim(), getActivity());
                        }
                    }, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                contentText.setText(style);
                contentText.setLinkTextColor(ResourceUtils.getColor(R.color.c407de4));
            }
            publishTimeText.setText(TimeUtils.formatTime(mOff.getCreateTimestamp()));
            // When comments are disabled, the count and input bar are hidden and renderPraise is
            // not called, so the praise label gets neither a count nor a click handler.
            if (!mOff.isCommentFlag()) {
                commentText.setVisibility(View.GONE);
                llComment.setVisibility(View.GONE);
            } else {
                commentText.setText(NumberFormatUtils.format(mOff.getCommentNum()));
                renderPraise(mOff.getLikeNum(), mOff.isLikeFlag());
            }
        }
    }

    /**
     * The ids are searched in the header view, which is inflated without attaching and is still
     * detached here because setupWithHeader runs afterwards.
     */
    private void bindHeaderViews(View headerView) {
        imgsStub = headerView.findViewById(R.id.vs_imgs);
        videoStub = headerView.findViewById(R.id.vs_video);

        contentText = headerView.findViewById(com.funnychat.mask.R.id.tv_content);
        publishTimeText = headerView.findViewById(R.id.tv_publish_time);
        commentText = headerView.findViewById(R.id.tv_comment);
        praiseText = headerView.findViewById(R.id.tv_praise);
        commentNumText = headerView.findViewById(R.id.tv_comment_num);
    }

    /**
     * Takes the image list from mOff when present; each tap rebuilds the URL list from that same
     * list and opens the preview at the tapped index.
     */
    private void setupImageBanner() {
        List<DynamicListModel.ContentVo.ImageVosBean> imgs;
        if (contentVo.getmOff() == null) {
            imgs = contentVo.getImageVos();
        } else {
            imgs = contentVo.getmOff().getImageVos();
        }
        imageBanner.setImages(imgs);
        imageBanner.setOnBannerItemClickListener(index -> {
            ArrayList<String> urls = new ArrayList<>();
            for (int i = 0; i < imgs.size(); i++) {
                urls.add(imgs.get(i).getUrl());
            }
            RouterUtils.toImagePreview(getActivity(), urls, index);
        });
    }

    /**
     * Sizes the TextureView from the post's size string, then creates and prepares the player;
     * playback starts in the prepared listener only while playing is true, and the first rendered
     * frame hides the cover and spinner.
     */
    private void setupVideoPlayer() {
        DynamicListModel.ContentVo.VideoBean videoBean = contentVo.getVideo();

        String sizeStr = videoBean.getSize();
        int width = AutoSizeUtils.dp2px(getActivity(), 375);
        int height = AutoSizeUtils.dp2px(getActivity(), 375);
        // A size string such as "720,1280" overrides both values; without a comma, or with fewer
        // than two parts, the square default stays.
        if (!TextUtils.isEmpty(sizeStr) && sizeStr.contains(",")) {
            final String[] sizes = sizeStr.split(",");
            if (sizes.length >= 2) {
                width = Integer.parseInt(sizes[0]);
                height = Integer.parseInt(sizes[1]);
            }
        }

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Height keeps the video's aspect ratio at a 375 dp width: with P = dp2px(375) and size
        // 720,1280, the height is P / 720 * 1280, about 1.78 P, while the square default gives
        // exactly P.
        lp.height = (int) (AutoSizeUtils.dp2px(getActivity(), 375) * 1f/width * height);
        surfaceView.setLayoutParams(lp);

        ImageLoader.load(getActivity(), coverImage, videoBean.getCoverUrl());

        // Created with the application context and released in onDestroy.
        player = AliPlayerFactory.createAliPlayer(getApplicationContext());
        // The surface is attached whenever the TextureView provides one, which can happen before
        // or after prepare.
        surfaceView.setSurfaceTextureListener(new SimpleSurfaceListener() {
            private Surface surface;

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                surface = new Surface(surfaceTexture);
                player.setSurface(surface);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // onDestroy may already have released the player.
                if (player != null) {
                    player.setSurface(null);
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                // Returning true lets the TextureView release the SurfaceTexture itself after this
                // callback.
                return true;
            }
        });
        // The source is the post's video id and play authorization with a fixed region string, and
        // it is set before prepare.
        VidAuth vidAuth = new VidAuth();
        vidAuth.setVid(videoBean.getVideoId());
        vidAuth.setPlayAuth(videoBean.getPlayAuth());
        vidAuth.setRegion("cn-shanghai");
        player.setDataSource(vidAuth);
        player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        player.setLoop(true);
        player.setVolume(1.0f);
        player.setOnRenderingStartListener(() -> {
            coverImage.setVisibility(View.GONE);
            loadingBar.setVisibility(View.GONE);
        });
        // Only records the state; onPause and onResume compare it against specific values.
        player.setOnStateChangedListener(newState -> {
            playerState = newState;
        });
        player.setOnPreparedListener(() -> {
            if (playing) {
                player.start();
            }
        });
        player.setCacheConfig(CommonUtils.getCacheConfig());

        player.prepare();
    }

    @Override
    public void onContentLoaded(DynamicListModel.ContentVo contentVo) {
        // Called by the presenter with the fetched post; re-entering initListeners now takes its
        // setup branch because contentVo is non-null.
        this.contentVo = contentVo;
        initListeners();
    }

    @Override
    public void onCommentsLoaded(CommentListModel commentListModel) {
        // The first page sets the total and the cursor, then refills the shared list in place.
        commentCount = commentListModel.getCommentNum();
        commentNumText.setText(String.format(ResourceUtils.getString(R.string.total_num_comment),commentCount));
        this.cursor = commentListModel.getCursor();

        commentList.clear();
        commentList.addAll(commentListModel.getCommentVoList());
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMoreCommentsLoaded(CommentListModel commentListModel) {
        // The cursor is stored before the empty check, so even an empty page records it; a page of
        // 10 after 20 loaded items notifies an insertion at 20 with a count of 10.
        this.cursor = commentListModel.getCursor();

        List<CommentListModel.CommentVo> comments = commentListModel.getCommentVoList();
        if (comments.isEmpty()) {
            ToastUtils.getInstance().show(R.string.no_more_data);
            srlRefresh.finishLoadMore();
            return;
        }

        int startIndex = commentList.size();
        commentList.addAll(comments);
        commentAdapter.notifyItemRangeInserted(startIndex, comments.size());

        srlRefresh.finishLoadMore();
    }

    /**
     * 加载更多
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // A null cursor ends paging with a toast; otherwise the stored cursor requests the next
        // page for the same target id as the first load.
        if (cursor == null) {
            ToastUtils.getInstance().show(R.string.no_more_data);
            refreshLayout.finishLoadMore();
            return;
        }
        presenter.loadComments(contentVo.getmOff() == null ? contentId : contentVo.getmOff().getContentId(), cursor);
    }

    @Override
    public void onDeleteSuccess(String contentId) {
        // Once the presenter reports deletion, the id is posted on the RxBus before the screen
        // closes.
        RxBus.getInstance().post(new DeleteDynamicEvent(contentId));
        ToastUtils.getInstance().show(R.string.delete_succeed);
        finish();
    }

    @Override
    public void onReply(String replyTo, CommentListModel.CommentVo comment, int clickType) {
        // Ignored for mOff posts whose comments are disabled; clickType 1 or 2 adds the comment
        // author's user id to the request, any other value leaves it null, and every request
        // carries the nickname, comment id, target id and replyTo.
        if (contentVo.getmOff() != null && !contentVo.getmOff().isCommentFlag()) {
            return;
        }
        PublishCommentReq publishCommentReq;
        String targetId = contentVo.getmOff() == null ? contentId : contentVo.getmOff().getContentId();
        if (clickType != 1 && clickType != 2) {
            publishCommentReq = new PublishCommentReq(null, null, comment.getNickname(),
                comment.getCommentId(), targetId, replyTo);
        } else {
            publishCommentReq = new PublishCommentReq(null, comment.getUserId(), comment.getNickname(),
                comment.getCommentId(), targetId, replyTo);
        }
        RouterUtils.toPublishComment(getActivity(), publishCommentReq);
    }

    private void addNewComment(PublishCommentEvent event) {
        // mLevel other than 1 or 2 puts the new comment at the top; for 1 or 2 it is appended to
        // the sub-comments of the parent found by indexOf on a probe holding only parentCommentId,
        // which compares through CommentVo.equals.
        if (event.mLevel != 1 && event.mLevel != 2) {
            commentList.add(0, event.vo);

            commentAdapter.notifyDataSetChanged();
        } else {
            CommentListModel.CommentVo updateItem = new CommentListModel.CommentVo();
            updateItem.setCommentId(event.parentCommentId);
            int pos = commentList.indexOf(updateItem);
            // With no matching parent, pos is -1 and the list stays unchanged, yet the count below
            // still rises by one.
            if (pos >= 0) {
                updateItem = commentList.get(pos);

                List<CommentListModel.CommentVo> vos = updateItem.getSubCommentList();
                if (vos == null) {
                    vos = new ArrayList<>();
                }
                vos.add(event.vo);

                updateItem.setSubCommentList(vos);

                commentList.set(pos, updateItem);
                commentAdapter.notifyItemChanged(pos);
            }
        }
        // Both labels show the same value, e.g. 12 becomes 13 in the total string and in the
        // formatted number.
        commentCount ++;
        commentNumText.setText(String.format(
            ResourceUtils.getString(R.string.total_num_comment),commentCount));
        commentText.setText(NumberFormatUtils.format(commentCount));
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public void showLoading() {
        getLoadingDialog().show();
    }

    @Override
    public void hideLoading() {
        getLoadingDialog().dismiss();
    }

    /**
     * Called by the presenter to stop the load-more spinner.
     */
    @Override
    public void hideRefresh() {
        srlRefresh.finishLoadMore();
    }

    /**
     * One-item pop-up whose item at position 0 asks the presenter to delete this post by
     * contentId; it drops from the more icon shifted 50 dp left and 15 dp up.
     */
    private void showDeleteMenu() {
        PopMenu popMenu = new PopMenu(this, 32.0F);
        popMenu.setBackground(ResourcesCompat.getDrawable(getResources(),
                R.mipmap.report_item_bg, null), 12);
        popMenu.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));

        ArrayList<PopMenuMoreItem> items = new ArrayList<>();
        items.add(new PopMenuMoreItem(0, "\u5220\u9664"));
        popMenu.setItems(items);
        popMenu.setOnItemSelectedListener(
                (view, basicItem, position) -> presenter.deleteDynamic(contentId));
        popMenu.showAsDropDown(ivMore,
                -AutoSizeUtils.dp2px(this, 50), -AutoSizeUtils.dp2px(this, 15));
    }

    /**
     * Same pop-up layout as the delete menu, but its item opens the report screen for the author's
     * user id with the constant 2.
     */
    private void showReportMenu() {
        PopMenu popMenu = new PopMenu(this, 32.0F);
        popMenu.setBackground(ResourcesCompat.getDrawable(getResources(),
                R.mipmap.report_item_bg, null), 12);
        popMenu.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));

        ArrayList<PopMenuMoreItem> items = new ArrayList<>();
        items.add(new PopMenuMoreItem(0, "\u4e3e\u62a5"));
        popMenu.setItems(items);
        popMenu.setOnItemSelectedListener(
                (view, basicItem, position) ->
                        RouterUtils.toReport(getActivity(), contentVo.getUserId(), 2));
        popMenu.showAsDropDown(ivMore,
                -AutoSizeUtils.dp2px(this, 50), -AutoSizeUtils.dp2px(this, 15));
    }

    @NonNull
    @Override
    public DynamicDetailPresenter createPresenter() {
        return new DynamicDetailPresenter();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only type 2 posts act here; playing is cleared first so a later prepared callback does
        // not start playback, and pause is sent only when the last state is 3.
        if (contentVo != null && contentVo.getType() == 2) {
            playing = false;
            if (playerState == 3) {
                player.pause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets playing again and calls start only when the last state is 4 or 2; in other states a
        // pending prepared callback starts the player because playing is now true.
        if (contentVo != null && contentVo.getType() == 2) {
            playing = true;
            if (playerState == 4 || playerState == 2) {
                player.start();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts with mOff never create a player, so the null check also covers them; nulling the
        // field is what the surface-destroyed callback checks, and an exception from release is
        // printed and swallowed.
        if (contentVo != null && contentVo.getType() == 2) {
            if (player == null) return;
            try {
                player.release();
                player = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void decreaseCommentCount(int deleteNum) {
        // Clamped at zero, so a count of 3 with deleteNum 5 shows 0 in both labels.
        commentCount -= deleteNum;
        if (commentCount < 0) commentCount = 0;

        commentNumText.setText(String.format(ResourceUtils.getString(R.string.total_num_comment),commentCount));
        commentText.setText(NumberFormatUtils.format(commentCount));
    }

    /**
     * Draws the count and icon, then installs a listener holding these two values; a tap sends 1
     * to like or 0 to unlike and re-renders from the local values, so 10 unpraised becomes 11
     * praised and a second tap returns it to 10.
     */
    private void renderPraise(final int likeCount, final boolean praised) {
        praiseText.setText(NumberFormatUtils.format(likeCount));

        Drawable drawableLeft = ResourcesCompat.getDrawable(getResources(),
            praised ? R.mipmap.dynamic_item_praised_icon :
                R.mipmap.dynamic_item_unpraised_icon, null);
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        praiseText.setCompoundDrawables(drawableLeft, null, null, null);
        praiseText.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                CommonUtils.praise(contentId, praised ? 0 : 1, true);
                int newCount = praised ? likeCount - 1 : likeCount + 1;
                renderPraise(newCount, !praised);
            }
        });
    }
}
