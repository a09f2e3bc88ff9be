/*
 * Fills the header of a feed item (avatar, name, badges, time, text and buttons) from either a
 * user post or an official post. The constructor inflates the layout and binds the view fields
 * through ButterKnife, and this must happen before either bind method runs. bindContent and
 * bindOfficialContent each set every optional badge and button to visible or gone and reset the
 * name's paint and colour, so one instance can be rebound to either kind of post in a recycled
 * list. Both size the divider below the text by whether the post has any text.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldatra.flower.R;
import com.meldatra.flower.http.model.DynamicListModel;

import com.meldatra.flower.util.AccountManager;
import app.core.base.util.ClickableMovementMethod;
import com.meldatra.flower.util.ResourceUtils;
import lib.app.core.util.TextGradientUtils;
import com.meldatra.flower.utils.TimeUtils;
import com.meldatra.flower.util.UrlOpener;

import org.jetbrains.annotations.NotNull;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class DynamicItemTopView extends ConstraintLayout {


    @BindView(R.id.uiv_icon)
    public UserIconView uivIcon;
    @BindView(com.funnychat.mask.R.id.tv_name)
    public TextView tvName;
    @BindView(com.funnychat.mask.R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.fl_txt)
    public FrameLayout flTxt;
    @BindView(R.id.tv_txt)
    public TextView tvTxt;
    @BindView(R.id.iv_only_vip_can_read)
    public ImageView ivOnlVipCanRead;
    /**
     * Spacer whose height both bind methods set: 12dp when there is text, 14dp when there is none.
     */
    @BindView(R.id.v_temp_divider)
    public View vTempDivider;
    @BindView(R.id.iv_vip)
    public ImageView ivVip;
    @BindView(R.id.gv_gender)
    public NewGenderAgeView gvGender;
    @BindView(R.id.tv_profession)
    public TextView tvProfession;
    @BindView(com.funnychat.mask.R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.tv_follow_btn)
    public TextView tvFollowBtn;
    @BindView(R.id.tv_service_btn)
    public TextView tvServiceBtn;
    @BindView(R.id.iv_offcial_icon)
    public ImageView ivOffcialIcon;

    public DynamicItemTopView(Context context) {
        this(context, null);
    }

    public DynamicItemTopView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DynamicItemTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.widget_dynamic_item_top, this);
        ButterKnife.bind(this);
    }

    /**
     * Binds a user post. onClickListener goes on the whole header; the text and follow listeners
     * are attached only when non-null, so a null argument leaves whatever listener those views
     * already had.
     */
    public void bindContent(
            @NotNull DynamicListModel.ContentVo contentVo,
            @NonNull OnClickListener onClickListener,
            @Nullable OnClickListener onTxtClickListener,
            @Nullable OnClickListener onFollowBtnClickListener
    ) {
        tvName.setText(contentVo.getNickname());
        // Clears any shader on the name's paint, such as the gold gradient from a previous bind,
        // before the VIP switch chooses a colour.
        tvName.getPaint().setShader(null);
        int vipLevel = contentVo.getVipLevel();
        // Level 0 gets the silver avatar frame and badge, and 1 gets the gold frame, badge and a
        // two-colour name gradient; any other value hides both frame and badge and uses the plain
        // name colour.
        switch (vipLevel) {
            case 0:
                uivIcon.setVipAvatarFrame(R.mipmap.vip_sliver_avatar_icon);

                ivVip.setVisibility(VISIBLE);
                ivVip.setImageResource(R.mipmap.silver_vip_icon);

                tvName.setTextColor(ResourceUtils.getColor(R.color.c232323));
                break;
            case 1:
                uivIcon.setVipAvatarFrame(R.mipmap.vip_gold_avatar_icon);

                ivVip.setVisibility(VISIBLE);
                ivVip.setImageResource(R.mipmap.gold_vip_icon);

                TextGradientUtils.setGradientColor(tvName,
                        ResourceUtils.getColor(R.color.cea7119),
                        ResourceUtils.getColor(R.color.cffbb30));
                break;
            default:
                uivIcon.hideAvatarFrame();

                ivVip.setVisibility(GONE);

                tvName.setTextColor(ResourceUtils.getColor(R.color.c232323));
        }
        uivIcon.setUserIcon(contentVo.getAvatar());
        ivOffcialIcon.setVisibility(GONE);
        tvServiceBtn.setVisibility(GONE);
        gvGender.setVisibility(VISIBLE);
        gvGender.setGenderAge(contentVo.getAge(), contentVo.getGender());
        tvTime.setText(TimeUtils.formatTime(contentVo.getCreateTimestamp()));

        // The owner sees the private-content icon on their own private posts and never a follow
        // button; for other users the icon stays hidden and the follow button shows only until the
        // author is followed.
        if (AccountManager.isSelf(contentVo.getUserId())) {
            ivOnlVipCanRead.setVisibility(contentVo.isPrivateContent() ? VISIBLE : GONE);
            tvFollowBtn.setVisibility(GONE);
        } else {
            ivOnlVipCanRead.setVisibility(GONE);
            tvFollowBtn.setVisibility(contentVo.isConcerned() ? GONE : VISIBLE);
        }


        String address = contentVo.getCity();
        // TextUtils.isEmpty is also true for null, so a missing city hides the view rather than
        // leaving it blank.
        if (TextUtils.isEmpty(address)) {
            tvAddress.setVisibility(GONE);
        } else {
            tvAddress.setVisibility(VISIBLE);
            tvAddress.setText(address);
        }

        String profession = contentVo.getProfessional();
        if (TextUtils.isEmpty(profession)) {
            tvProfession.setVisibility(GONE);
        } else {
            tvProfession.setVisibility(VISIBLE);
            tvProfession.setText(profession);
        }

        // The cast needs the divider's parent to be a ConstraintLayout. The height is written into
        // the existing params object, giving 12dp below text and 14dp when the text view is gone.
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) vTempDivider.getLayoutParams();
        if (!TextUtils.isEmpty(contentVo.getContent())) {
            tvTxt.setVisibility(VISIBLE);
            tvTxt.setMaxLines(3);
            tvTxt.setText(contentVo.getContent());

            layoutParams.height = AutoSizeUtils.dp2px(getContext(), 12);
        } else {
            tvTxt.setVisibility(GONE);

            layoutParams.height = AutoSizeUtils.dp2px(getContext(), 14);
        }

        setOnClickListener(onClickListener);
        if (onTxtClickListener != null) {
            flTxt.setOnClickListener(onTxtClickListener);
        }
        if (onFollowBtnClickListener != null) {
            tvFollowBtn.setOnClickListener(onFollowBtnClickListener);
        }
    }

    /**
     * Binds an official post: a fixed launcher avatar, the official badge and the service button,
     * with the gender, address, profession, VIP and follow views hidden. Unlike bindContent it
     * sets no listener on the header itself.
     */
    public void bindOfficialContent(
            @NotNull DynamicListModel.OfficialContentVo contentVo,
            @Nullable OnClickListener onTxtClickListener,
            @Nullable OnClickListener onServiceBtnClickListener
    ) {
        tvName.setText(contentVo.getNickname());
        tvName.getPaint().setShader(null);

        uivIcon.hideAvatarFrame();

        tvName.setTextColor(ResourceUtils.getColor(R.color.c232323));

        ivVip.setVisibility(GONE);

        uivIcon.setUserIcon(R.mipmap.ic_launcher);
        gvGender.setVisibility(GONE);
        tvTime.setText(TimeUtils.formatTime(contentVo.getCreateTimestamp()));
        ivOnlVipCanRead.setVisibility(GONE);
        tvFollowBtn.setVisibility(GONE);

        tvAddress.setVisibility(GONE);
        tvProfession.setVisibility(GONE);

        ivOffcialIcon.setVisibility(VISIBLE);

        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) vTempDivider.getLayoutParams();
        if (!TextUtils.isEmpty(contentVo.getContent())) {
            tvTxt.setVisibility(VISIBLE);
            tvTxt.setMaxLines(100);
            // The content is HTML; fromHtml turns its anchors into URLSpans, and
            // ClickableMovementMethod lets taps reach spans in the text.
            tvTxt.setText(Html.fromHtml(contentVo.getContent()));
            tvTxt.setMovementMethod(ClickableMovementMethod.getInstance());

            CharSequence text = tvTxt.getText();
            // The links are rewritten only when the text comes back as a Spannable; otherwise the
            // plain URLSpans from fromHtml stay.
            if (text instanceof Spannable) {
                int end = text.length();
                Spannable sp = (Spannable) text;
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                // The copy keeps the characters; clearSpans then removes every span, so only the
                // ClickableSpans added below remain, each at the start and end its URLSpan had in
                // the original text.
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                style.clearSpans();//should clear old spans
                for (URLSpan url : urls) {
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(@NotNull View widget) {

                            // A tap opens the link's URL, with surrounding whitespace trimmed,
                            // through UrlOpener rather than the URLSpan's own handling.
                            UrlOpener.open(url.getURL().trim(), getContext());
                        }
                    };

                    style.setSpan(clickableSpan, sp.getSpanStart(url), sp.getSpanEnd(url),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tvTxt.setText(style);

                tvTxt.setLinkTextColor(ResourceUtils.getColor(R.color.c407de4));

            }

            layoutParams.height = AutoSizeUtils.dp2px(getContext(), 12);
        } else {
            tvTxt.setVisibility(GONE);

            layoutParams.height = AutoSizeUtils.dp2px(getContext(), 14);
        }

        if (onTxtClickListener != null) {
            flTxt.setOnClickListener(onTxtClickListener);
        }

        // The service button is shown for every official post; its listener is attached only when
        // one is given.
        tvServiceBtn.setVisibility(VISIBLE);
        if (onServiceBtnClickListener != null) {
            tvServiceBtn.setOnClickListener(onServiceBtnClickListener);
        }
    }
}
