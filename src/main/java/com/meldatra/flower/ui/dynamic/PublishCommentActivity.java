/*
 * Lets the user write a comment, a reply, or a reply to a second-level comment, and send it
 * through PublishCommentPresenter. initViews reads a PublishCommentReq from the "json" intent
 * extra, derives replyType, sets the hint, raises the keyboard and enables Send only while the box
 * has text. submitComment checks the text and hands the request to the presenter. The presenter's
 * onCommentPublished callback turns the request and the current account into a CommentVo, posts it
 * on RxBus and closes the page.
 */
package com.meldatra.flower.ui.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.funnychat.mask.R;
import com.google.gson.Gson;
import com.meldatra.flower.http.model.CommentListModel;
import com.meldatra.flower.http.request.PublishCommentReq;
import com.meldatra.flower.mvp.MvpActivity;
import com.meldatra.flower.rxbus.event.PublishCommentEvent;
import com.meldatra.flower.widget.IconTextButton;

import com.meldatra.flower.rxbus.RxBus;
import app.shared.core.presenter.dynamic.PublishCommentPresenter;
import app.shared.core.presenter.dynamic.PublishCommentView;
import com.meldatra.flower.util.AccountManager;
import app.shared.core.util.ImmersiveUtils;
import app.common.core.utils.StatusBarUtils;
import com.meldatra.flower.utils.TextInputUtils;
import com.meldatra.flower.utils.ToastUtils;
import lib.app.core.widget.SafeClickListener;
import com.meldatra.flower.util.im.SimpleTextWatcher;
import com.meldatra.flower.filter.SensitiveWordFilter;

/**
 * 发布评论
 */

public class PublishCommentActivity extends MvpActivity<PublishCommentView, PublishCommentPresenter> implements PublishCommentView {
    /**
     * Looked up in the com.funnychat.mask R, while the other fields use com.meldatra.flower.R, so
     * both must carry the id.
     */
    @BindView(R.id.et_input)
    public EditText etInput;

    @BindView(com.meldatra.flower.R.id.itb_btn_send)
    public IconTextButton itbBtnSend;

    @BindView(R.id.ll_holder)
    public LinearLayout llHolder;

    @BindView(com.meldatra.flower.R.id.rl_root)
    public RelativeLayout rlRoot;

    /**
     * Parsed once in initViews; submitComment fills its comment, and onCommentPublished reads it
     * back through the callback's own parameter.
     */
    public PublishCommentReq request;

    public int replyType;     // 0 , 1  ,2  发布评论  ，回复评论，回复二级评论

    @Override
    public int getLayoutId() {
        return com.meldatra.flower.R.layout.activity_publish_comment;
    }

    @Override
    public PublishCommentView initActionBar() {
        return this;
    }

    @Override
    public void initViews() {
        String json = getIntent().getStringExtra("json");
        // Without the extra there is no request to send, so the page closes at once; the return
        // keeps the later steps from using a null request.
        if (json == null) {
            ToastUtils.getInstance().show(com.meldatra.flower.R.string.state_data_error);
            finish();
            return ;
        }
        this.request = new Gson().fromJson(json, PublishCommentReq.class);
        // The target comment id decides first: with no target it is a new comment (0) even if a
        // reply user id is set; a target without a reply user gives 1; both set gives 2.
        if (request.getTargetCommentId() == null) {
            replyType = 0;
        } else {
            if (request.getReplayUserId() == null) {
                replyType = 1;
            } else {
                replyType = 2;
            }
        }

        if (replyType == 1 || replyType == 2) {
            // Both reply types show the same "回复" hint built from the stored nickname.
            etInput.setHint("回复  " + request.getRelayNickname());
        } else {
            etInput.setHint(com.meldatra.flower.R.string.say_something_);
        }
        // Focus must be on the input before toggleKeyboard runs, so the keyboard opens on this
        // field.
        etInput.setFocusable(true);
        etInput.setFocusableInTouchMode(true);
        etInput.requestFocus();
        toggleKeyboard();
        // The root fills the area around the panel, so a tap outside it hides the keyboard and
        // leaves the page.
        rlRoot.setOnClickListener(v -> {
            hideKeyboard();
            finish();
        });
        // keep taps inside the panel from closing the page
        llHolder.setOnClickListener(v -> {

        });
        // The watcher below enables Send for any non-empty text, whitespace included;
        // submitComment rejects blank text.
        itbBtnSend.setEnabled(false);
        TextInputUtils.setupInput(etInput);
        etInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                itbBtnSend.setEnabled(editable.toString().length() > 0);
            }
        });
        itbBtnSend.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                submitComment();
            }
        });
    }

    // 是否输入了敏感词
    private void submitComment() {
        String s = etInput.getText().toString();
        // Spaces and newlines are stripped before the emptiness test, so " \n " becomes "" and
        // shows the empty-comment toast; tabs are not stripped.
        if (TextUtils.isEmpty(s.replace(" ", "").replace("\n", ""))) {
            ToastUtils.getInstance().show(com.meldatra.flower.R.string.comment_cant_be_null);
            return ;
        }
        // The check runs on trimmed text, but the replacement is applied to the full text, which
        // is written back with the cursor at the end so the user can review it and press Send
        // again.
        if (SensitiveWordFilter.containsIllegalWords(s.trim())) {
            ToastUtils.getInstance().show(com.meldatra.flower.R.string.input_content_illegal);
            String c = SensitiveWordFilter.replaceIllegalWords(s);
            etInput.setText(c);
            etInput.setSelection(etInput.length());
            return ;
        }
        if (SensitiveWordFilter.isBlocked(s.trim())) {
            SensitiveWordFilter.showBlockedTip();
            return ;
        }
        // The untrimmed text is what gets sent.
        request.setComment(s);
        presenter.publishComment(request);
    }

    @Override
    public void finish() {
        super.finish();
        // Every way of leaving, including the root tap and a successful publish, goes through this
        // override and gets the fade transition.
        overridePendingTransition(com.meldatra.flower.R.anim.anim_alpha_in, com.meldatra.flower.R.anim.anim_alpha_out);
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
     * Runs 100 ms later on a Handler bound to the calling thread's looper. It first hides any
     * keyboard on etInput's window, then toggles, which opens the keyboard again.
     */
    private void toggleKeyboard() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }, 100);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Status bar styling is applied before super.onCreate, falling back to StatusBarUtils when
        // immersive mode is not supported.
        if (ImmersiveUtils.isSupported(this)) {
            ImmersiveUtils.apply(findViewById(android.R.id.content), null);
        } else {
            StatusBarUtils.setStatusBar(this, null);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCommentPublished(PublishCommentReq request, String id) {
        // The new item is built on the device: the avatar, id and nickname come from
        // AccountManager, the time is the local clock, and the comment id is the one the callback
        // returns.
        CommentListModel.CommentVo vo = new CommentListModel.CommentVo();
        vo.setAvatar(AccountManager.getUserInfo().getAvatar());
        vo.setUserId(AccountManager.getUserId());
        vo.setNickname(AccountManager.getNickname());
        vo.setCreateTimestamp(System.currentTimeMillis());
        vo.setComment(request.getComment());
        vo.setCommentId(id);
        // Only second-level replies carry the replied-to user, matching replyType 2.
        if (replyType == 2) {
            vo.setReplayUserId(request.getReplayUserId());
            vo.setReplayUserNickname(request.getRelayNickname());
        }
        // The event carries replyType and the parent comment id, so listeners can tell where the
        // new item belongs.
        RxBus.getInstance().post(new PublishCommentEvent(vo, replyType, request.getParentCommentId()));
        finish();
    }

    @NonNull
    @Override
    public PublishCommentPresenter createPresenter() {
        return new PublishCommentPresenter();
    }
}
