/*
 * Feeds a RecyclerView with one card per user in destinyUsers and, while headerInfo is set, one
 * extra card that asks the viewer to complete their own profile. That card sits at adapter
 * position 9 when there are more than nine users, and after the last user otherwise. Because of
 * this, getItemCount, getItemViewType, indexOfUser, markUserConnected and onBindViewHolder all
 * shift list indexes by one past that slot, and they must stay in step. onCreateViewHolder
 * inflates one of two layouts by view type, and onBindViewHolder fills it, with bindLayout,
 * bindPhotos and bindIntro arranging a user card's photo row and intro. Clicks go out through the
 * listener set by setOnPosterItemClickListener, and closing the profile card clears headerInfo and
 * redraws the list.
 */
package com.meldatra.flower.ui.destiny_new;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.meldatra.flower.base.BaseRecyclerAdapter;
import lib.app.core.widget.SafeClickListener;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.ImageLoader;
import com.meldatra.flower.util.ResourceUtils;
import com.meldatra.flower.util.im.ChatUserInfoCache;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.meldatra.flower.R;
import com.meldatra.flower.http.model.DestinyTabAndBannerModel;
import com.meldatra.flower.http.model.DestinyUserModel;
import com.meldatra.flower.widget.NewGenderAgeView;
import com.meldatra.flower.widget.UserIconView;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * The context read throughout for inflation, resources and image loading is the one handed to
 * BaseRecyclerAdapter through super(context).
 */
public class NewDestinyListAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    /**
     * View type of the profile-completion card. getItemViewType returns only this or viewTypeUser,
     * and onCreateViewHolder treats any other value as a user card.
     */
    public final int viewTypeCompleteInfo = 0;
    public final int viewTypeUser = 1;
    /**
     * The constructor keeps the caller's list reference. The owner may change that list, but must
     * call a notify method afterwards for the RecyclerView to see the change.
     */
    public List<DestinyUserModel> destinyUsers;
    /**
     * Owner-supplied switches that only gate the visibility of the two action buttons, combined
     * with each user's connection state in onBindViewHolder.
     */
    public boolean showSayHi;
    public boolean showPrivateLetter;
    public PosterItemClickListener posterItemClickListener;
    /**
     * Data for the profile-completion card. Null means no card, and every position calculation in
     * the class branches on it.
     */
    public DestinyTabAndBannerModel.UserRichHomePageInfoVo headerInfo;

    public NewDestinyListAdapter(Context context, DestinyTabAndBannerModel.UserRichHomePageInfoVo headerInfo,
                                 List<DestinyUserModel> destinyUsers, boolean showSayHi, boolean showPrivateLetter) {
        super(context);
        this.destinyUsers = destinyUsers;
        this.headerInfo = headerInfo;
        this.showSayHi = showSayHi;
        this.showPrivateLetter = showPrivateLetter;
    }

    /**
     * Only swaps the data and does not notify. The owner must refresh the list, because adding or
     * removing the card shifts every position from the card slot onward.
     */
    public void setHeaderInfo(DestinyTabAndBannerModel.UserRichHomePageInfoVo headerInfo) {
        this.headerInfo = headerInfo;
    }

    /**
     * Returns the adapter position of the first user whose id matches, or -1 if none does. List
     * indexes 0 to 8 map to themselves. When the card is present and there are more than nine
     * users, index 9 and later move one further, e.g. with 12 users and a card, list index 10 is
     * adapter position 11. With nine or fewer users the card comes last, so no shift is needed.
     */
    public int indexOfUser(String userId) {
        for (int i = 0; i < destinyUsers.size(); i++) {
            DestinyUserModel user = destinyUsers.get(i);
            // TextUtils.equals also counts two null ids as equal.
            if (TextUtils.equals(user.getUserId(), userId)) {
                if (headerInfo != null && destinyUsers.size() > 9 && i > 8) {
                    return i + 1;
                }
                return i;
            }
        }
        return -1;
    }

    /**
     * Marks the first user with this id as connected and redraws only that card. An unknown id
     * changes nothing. The flag changed here is what onBindViewHolder later reads to choose
     * between the say-hi and private-letter buttons.
     */
    public void markUserConnected(String userId) {
        for (int i = 0; i < destinyUsers.size(); i++) {
            DestinyUserModel user = destinyUsers.get(i);
            if (TextUtils.equals(user.getUserId(), userId)) {
                user.setWhetherConnected(true);
                destinyUsers.set(i, user);
                // 第10位插入了完善资料卡片，其后的位置后移一位
                if (headerInfo != null && destinyUsers.size() > 9 && i > 8) {
                    notifyItemChanged(i + 1);
                } else {
                    notifyItemChanged(i);
                }
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row while headerInfo is set, e.g. 12 users plus the card gives 13 rows.
        return headerInfo == null ? destinyUsers.size() : destinyUsers.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With more than nine users the card takes position 9, so the tenth user moves to position
        // 10. Otherwise the card follows the last user, e.g. with 5 users it is position 5. While
        // headerInfo is null, every position is a user card.
        if (destinyUsers.size() > 9) {
            if (position == 9 && headerInfo != null) {
                return viewTypeCompleteInfo;
            } else {
                return viewTypeUser;
            }
        } else {
            if (position == destinyUsers.size() && headerInfo != null) {
                return viewTypeCompleteInfo;
            } else {
                return viewTypeUser;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Applies the same position rule as onCreateViewHolder, so the casts below match the
        // holder created for this position.
        int viewType = getItemViewType(position);
        if (viewType == viewTypeCompleteInfo) {
            DestinyCompleteInfoHolder completeHolder = (DestinyCompleteInfoHolder) holder;
            completeHolder.ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing headerInfo removes the card. A full refresh is used because the
                    // item count drops by one and every user after the card slot moves back a
                    // position.
                    headerInfo = null;
                    notifyDataSetChanged();
                }
            });
            // headerInfo is non-null here, since this view type is returned only while it is set.
            completeHolder.uivIcon.setUserIcon(headerInfo.getAvatar());
            completeHolder.tvNickname.setText(headerInfo.getNickname());
            // An age of 0 gets the placeholder text in the neutral style. Any other value is
            // printed as a number in the highlighted style.
            if (headerInfo.getAge() == 0) {
                completeHolder.tvAge.setText(ResourceUtils.getString(R.string.no_age));
                completeHolder.tvAge.setTextColor(ResourceUtils.getColor(R.color.c858585));
                completeHolder.tvAge.setBackgroundResource(R.drawable.shape_solid_white_8dp_corners_bg);
            } else {
                completeHolder.tvAge.setText(String.valueOf(headerInfo.getAge()));
                completeHolder.tvAge.setTextColor(ResourceUtils.getColor(R.color.white));
                completeHolder.tvAge.setBackgroundResource(R.drawable.shape_solid_ff63b0_50dp_30_corners_bg);
            }
            // Same placeholder-or-value pattern for the profession, with an empty or null string
            // as the unset case.
            if (TextUtils.isEmpty(headerInfo.getProfessional())) {
                completeHolder.tvProfession.setText(ResourceUtils.getString(R.string.no_profession));
                completeHolder.tvProfession.setTextColor(ResourceUtils.getColor(R.color.c858585));
                completeHolder.tvProfession.setBackgroundResource(R.drawable.shape_solid_white_8dp_corners_bg);
            } else {
                completeHolder.tvProfession.setText(headerInfo.getProfessional());
                completeHolder.tvProfession.setTextColor(ResourceUtils.getColor(R.color.white));
                completeHolder.tvProfession.setBackgroundResource(R.drawable.shape_solid_ff63b0_50dp_30_corners_bg);
            }
            // With no photos, all three slots show the upload placeholder. Otherwise the first
            // min(size, 3) slots load photos and the rest show the placeholder, e.g. 2 photos fill
            // slots 1 and 2 and slot 3 gets the placeholder. Photos beyond the third are not
            // shown.
            if (headerInfo.getPhotos() == null || headerInfo.getPhotos().size() <= 0) {
                completeHolder.rivPhoto1.setVisibility(View.VISIBLE);
                completeHolder.rivPhoto1.setImageResource(R.mipmap.destiny_icon_complete_info_upload_img);
                completeHolder.rivPhoto2.setVisibility(View.VISIBLE);
                completeHolder.rivPhoto2.setImageResource(R.mipmap.destiny_icon_complete_info_upload_img);
                completeHolder.rivPhoto3.setVisibility(View.VISIBLE);
                completeHolder.rivPhoto3.setImageResource(R.mipmap.destiny_icon_complete_info_upload_img);
            } else {
                switch (headerInfo.getPhotos().size()) {
                    case 1:
                        ImageLoader.loadImage(context, completeHolder.rivPhoto1, headerInfo.getPhotos().get(0));
                        completeHolder.rivPhoto2.setImageResource(R.mipmap.destiny_icon_complete_info_upload_img);
                        completeHolder.rivPhoto3.setImageResource(R.mipmap.destiny_icon_complete_info_upload_img);
                        break;
                    case 2:
                        ImageLoader.loadImage(context, completeHolder.rivPhoto1, headerInfo.getPhotos().get(0));
                        ImageLoader.loadImage(context, completeHolder.rivPhoto2, headerInfo.getPhotos().get(1));
                        completeHolder.rivPhoto3.setImageResource(R.mipmap.destiny_icon_complete_info_upload_img);
                        break;
                    default:
                        ImageLoader.loadImage(context, completeHolder.rivPhoto1, headerInfo.getPhotos().get(0));
                        ImageLoader.loadImage(context, completeHolder.rivPhoto2, headerInfo.getPhotos().get(1));
                        ImageLoader.loadImage(context, completeHolder.rivPhoto3, headerInfo.getPhotos().get(2));
                        break;
                }
            }
            // The listener field is read at click time, so a listener set after binding still
            // receives the click.
            completeHolder.itemView.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    if (posterItemClickListener != null) {
                        posterItemClickListener.onCompleteInfoClick();
                    }
                }
            });
        } else {
            final NewDestinyListHolder destinyListHolder = (NewDestinyListHolder) holder;
            final DestinyUserModel user;
            // Maps an adapter position back to a list index by subtracting one past the card, e.g.
            // with 12 users position 10 reads user 9 and position 12 reads user 11. Position 9
            // never reaches this branch while the card is shown there.
            if (headerInfo != null && destinyUsers.size() > 9 && position > 9) {
                user = destinyUsers.get(position - 1);
            } else {
                user = destinyUsers.get(position);
            }
            ImageLoader.loadImage(context, destinyListHolder.rivBg, user.getAvatar());
            // 认证标志
            if (user.isGoddessCertification()) {
                // 女神认证
                destinyListHolder.ivCertificationTag.setVisibility(View.VISIBLE);
                destinyListHolder.ivCertificationTag.setImageResource(R.mipmap.destiny_icon_certification_goddess);
            } else if (user.isLiveCertification()) {
                // 直播认证
                destinyListHolder.ivCertificationTag.setVisibility(View.VISIBLE);
                destinyListHolder.ivCertificationTag.setImageResource(R.mipmap.destiny_icon_certification_live);
            } else {
                // Goddess certification is checked first and wins when both flags are set. With
                // neither flag the tag is hidden, so a recycled card does not keep an old icon.
                destinyListHolder.ivCertificationTag.setVisibility(View.GONE);
            }
            destinyListHolder.tvNickname.setText(user.getNickname());
            // vipType 0 and 1 each pick a badge image. Any other value hides the badge, which also
            // clears a badge left on a recycled card.
            switch (user.getVipType()) {
                case 0:
                    // 银V
                    destinyListHolder.ivVipIcon.setVisibility(View.VISIBLE);
                    destinyListHolder.ivVipIcon.setImageResource(R.mipmap.silver_vip_icon);
                    break;
                case 1:
                    // 金V
                    destinyListHolder.ivVipIcon.setVisibility(View.VISIBLE);
                    destinyListHolder.ivVipIcon.setImageResource(R.mipmap.gold_vip_icon);
                    break;
                default:
                    destinyListHolder.ivVipIcon.setVisibility(View.GONE);
                    break;
            }
            // Status 0 hides the label. Statuses 1 and 2 below set its dot and its text.
            destinyListHolder.tvOnline.setVisibility(user.getStatus() == 0 ? View.GONE : View.VISIBLE);
            if (user.getStatus() == 1) {
                // 在线
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_dot_c11c999_6dp, null);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first or the dot would have empty bounds.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                destinyListHolder.tvOnline.setCompoundDrawablePadding(AutoSizeUtils.dp2px(context, 4.0F));
                destinyListHolder.tvOnline.setCompoundDrawables(drawable, null, null, null);
                destinyListHolder.tvOnline.setText(ResourceUtils.getString(R.string.online));
            } else if (user.getStatus() == 2) {
                // 忙碌
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_dot_ff63b0_6dp, null);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                destinyListHolder.tvOnline.setCompoundDrawablePadding(AutoSizeUtils.dp2px(context, 4.0F));
                destinyListHolder.tvOnline.setCompoundDrawables(drawable, null, null, null);
                destinyListHolder.tvOnline.setText(ResourceUtils.getString(R.string.busy));
            }
            // Distance, profession and city each hide their view when the value is empty or null
            // and show it otherwise. Both visibilities are set because holders are recycled.
            if (TextUtils.isEmpty(user.getDistance())) {
                destinyListHolder.tvDistance.setVisibility(View.GONE);
            } else {
                destinyListHolder.tvDistance.setVisibility(View.VISIBLE);
                destinyListHolder.tvDistance.setText(user.getDistance());
            }
            destinyListHolder.gvGender.setGenderAge(user.getAge(), user.getGender());
            if (TextUtils.isEmpty(user.getProfessional())) {
                destinyListHolder.tvProfession.setVisibility(View.GONE);
            } else {
                destinyListHolder.tvProfession.setVisibility(View.VISIBLE);
                destinyListHolder.tvProfession.setText(user.getProfessional());
            }
            if (TextUtils.isEmpty(user.getCity())) {
                destinyListHolder.tvAddress.setVisibility(View.GONE);
            } else {
                destinyListHolder.tvAddress.setVisibility(View.VISIBLE);
                destinyListHolder.tvAddress.setText(user.getCity());
            }
            // 有照片且有个人简介时，头像高度120dp，否则90dp
            boolean isSquare = false;
            // The cast assumes rivBg sits in a RelativeLayout. The height is set on every bind
            // because a recycled card may still carry the other height.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) destinyListHolder.rivBg.getLayoutParams();
            // isSquare is true only with at least one photo and a non-empty intro. For example,
            // photos but no intro gives a 90dp header and the photo row alone.
            if (user.getPhotoes() != null && user.getPhotoes().size() > 0 && !TextUtils.isEmpty(user.getIntro())) {
                isSquare = true;
                layoutParams.height = AutoSizeUtils.dp2px(context, 120.0F);
            } else {
                layoutParams.height = AutoSizeUtils.dp2px(context, 90.0F);
            }
            destinyListHolder.rivBg.setLayoutParams(layoutParams);
            bindLayout(destinyListHolder, user, isSquare);
            // The buttons depend on the viewer's gender code from AccountManager paired with the
            // card user's. When 1 views 2, the user's connected flag decides. When 2 views 1, the
            // chat cache's said-hi record decides. Any other pairing hides both buttons.
            if (AccountManager.getGender() == 1 && user.getGender() == 2) {
                // showSayHi 是 且 没打招呼才显示SayHi
                destinyListHolder.llSayhi.setVisibility(showSayHi && !user.isWhetherConnected() ? View.VISIBLE : View.GONE);
                // showPrivateLetter 是 且 打招呼了才显示发私信
                destinyListHolder.llPrivateLetter.setVisibility(showPrivateLetter && user.isWhetherConnected() ? View.VISIBLE : View.GONE);
            } else if (AccountManager.getGender() == 2 && user.getGender() == 1) {
                // showSayHi 是 且 没打招呼才显示SayHi
                destinyListHolder.llSayhi.setVisibility(showSayHi && !ChatUserInfoCache.hasSaidHi(user.getUserId()) ? View.VISIBLE : View.GONE);
                // 女用户不显示【发私信】
                destinyListHolder.llPrivateLetter.setVisibility(View.GONE);
            } else {
                destinyListHolder.llSayhi.setVisibility(View.GONE);
                destinyListHolder.llPrivateLetter.setVisibility(View.GONE);
            }
            // These handlers capture this bind's user, so clicks on a recycled card report the
            // user it now shows.
            destinyListHolder.llSayhi.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    if (posterItemClickListener != null) {
                        posterItemClickListener.onSayHiClick(user);
                    }
                }
            });
            destinyListHolder.llPrivateLetter.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    if (posterItemClickListener != null) {
                        posterItemClickListener.onPrivateLetterClick(user.getUserId(), user.getNickname());
                    }
                }
            });
            destinyListHolder.itemView.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    if (posterItemClickListener != null) {
                        posterItemClickListener.onItemClick(user.getUserId());
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than viewTypeCompleteInfo inflates a user card. Inflating with
        // attachToRoot false leaves attaching the view to the RecyclerView.
        if (viewType == viewTypeCompleteInfo) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_destiny_complete_info, parent, false);
            return new DestinyCompleteInfoHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_new_destiny_user, parent, false);
            return new NewDestinyListHolder(view);
        }
    }

    /**
     * Replacing or clearing the listener takes effect on the next click, since the bound handlers
     * read the field when clicked.
     */
    public void setOnPosterItemClickListener(PosterItemClickListener listener) {
        posterItemClickListener = listener;
    }

    /**
     * Sets spacing and visibility of the intro and the photo row. With isSquare, both are shown
     * with top margins of 6dp and 5dp. Otherwise the margins are 9dp and 15dp and only one is
     * shown: the photo row if there is any photo, else the intro, falling back to the default
     * text.
     */
    private void bindLayout(NewDestinyListHolder destinyListHolder, DestinyUserModel user, boolean isSquare) {
        if (isSquare) {
            // Both views are assumed to sit in a LinearLayout. Margins are written on every bind
            // because a recycled card may come from the other branch.
            LinearLayout.LayoutParams introParams = (LinearLayout.LayoutParams) destinyListHolder.tvIntro.getLayoutParams();
            introParams.topMargin = AutoSizeUtils.dp2px(context, 6.0F);
            destinyListHolder.tvIntro.setLayoutParams(introParams);
            LinearLayout.LayoutParams photoLayoutParams = (LinearLayout.LayoutParams) destinyListHolder.llPhoto.getLayoutParams();
            photoLayoutParams.topMargin = AutoSizeUtils.dp2px(context, 5.0F);
            destinyListHolder.llPhoto.setLayoutParams(photoLayoutParams);
            destinyListHolder.llPhoto.setVisibility(View.VISIBLE);
            destinyListHolder.tvIntro.setVisibility(View.VISIBLE);
            bindPhotos(destinyListHolder, user);
            bindIntro(destinyListHolder, user);
        } else {
            LinearLayout.LayoutParams introParams = (LinearLayout.LayoutParams) destinyListHolder.tvIntro.getLayoutParams();
            introParams.topMargin = AutoSizeUtils.dp2px(context, 9.0F);
            destinyListHolder.tvIntro.setLayoutParams(introParams);
            LinearLayout.LayoutParams photoLayoutParams = (LinearLayout.LayoutParams) destinyListHolder.llPhoto.getLayoutParams();
            photoLayoutParams.topMargin = AutoSizeUtils.dp2px(context, 15.0F);
            destinyListHolder.llPhoto.setLayoutParams(photoLayoutParams);
            if (user.getPhotoes() != null && user.getPhotoes().size() > 0) {
                destinyListHolder.llPhoto.setVisibility(View.VISIBLE);
                destinyListHolder.tvIntro.setVisibility(View.GONE);
                bindPhotos(destinyListHolder, user);
            } else {
                destinyListHolder.llPhoto.setVisibility(View.GONE);
                destinyListHolder.tvIntro.setVisibility(View.VISIBLE);
                bindIntro(destinyListHolder, user);
            }
        }
    }

    /**
     * Needs a non-empty photo list, and callers check this first. One or two photos show that many
     * slots and hide the rest, while three or more show the first three. An empty list would fall
     * into default and fail at get(0).
     */
    private void bindPhotos(NewDestinyListHolder destinyListHolder, DestinyUserModel user) {
        switch (user.getPhotoes().size()) {
            case 1:
                destinyListHolder.rivPhoto1.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(context, destinyListHolder.rivPhoto1, user.getPhotoes().get(0));
                destinyListHolder.rivPhoto2.setVisibility(View.GONE);
                destinyListHolder.rivPhoto3.setVisibility(View.GONE);
                break;
            case 2:
                destinyListHolder.rivPhoto1.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(context, destinyListHolder.rivPhoto1, user.getPhotoes().get(0));
                destinyListHolder.rivPhoto2.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(context, destinyListHolder.rivPhoto2, user.getPhotoes().get(1));
                destinyListHolder.rivPhoto3.setVisibility(View.GONE);
                break;
            default:
                destinyListHolder.rivPhoto1.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(context, destinyListHolder.rivPhoto1, user.getPhotoes().get(0));
                destinyListHolder.rivPhoto2.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(context, destinyListHolder.rivPhoto2, user.getPhotoes().get(1));
                destinyListHolder.rivPhoto3.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(context, destinyListHolder.rivPhoto3, user.getPhotoes().get(2));
                break;
        }
    }

    /**
     * Falls back to the default intro string when the intro is empty or null, which is the case
     * when the photo-less layout shows the intro anyway.
     */
    private void bindIntro(NewDestinyListHolder destinyListHolder, DestinyUserModel user) {
        if (TextUtils.isEmpty(user.getIntro())) {
            destinyListHolder.tvIntro.setText(ResourceUtils.getString(R.string.default_intro));
        } else {
            destinyListHolder.tvIntro.setText(user.getIntro());
        }
    }

    /**
     * Replays the say-hi animation on the given view. A running animation is stopped first, then
     * the named SVGA file is handed to SVGAParser, which reports through the callback. On success
     * the view is shown and started, and it is hidden again when the animation finishes. A parse
     * error leaves the view unchanged.
     */
    public void playSayHiAnimation(SVGAImageView svgaImage) {
        if (svgaImage.isAnimating()) {
            svgaImage.stopAnimation();
        }
        SVGAParser parser = new SVGAParser(context);
        // A new parser and a fresh parse are made on every call.
        parser.parse("sayhi.svga", new SVGAParser.ParseCallback() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                svgaImage.setImageDrawable(drawable);
                // Only onFinished does any work. Hiding the view there keeps it visible only while
                // the animation plays.
                svgaImage.setCallback(new SVGACallback() {
                    @Override
                    public void onFinished() {
                        svgaImage.setVisibility(View.GONE);
                    }

                    @Override
                    public void onStep(int i, double v) {

                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onPause() {

                    }
                });
                svgaImage.setVisibility(View.VISIBLE);
                svgaImage.startAnimation();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Callbacks for the owner. onSayHiClick gets the full model, the private-letter and item
     * clicks get only the id and name, and onCompleteInfoClick comes from the card body, not its
     * close button.
     */
    public interface PosterItemClickListener {
        void onSayHiClick(DestinyUserModel user);

        void onPrivateLetterClick(String userId, String userName);

        void onItemClick(String userId);

        void onCompleteInfoClick();
    }

    /**
     * Holder for a user card. ButterKnife.bind fills its fields through the matching binding
     * class, so every annotated id must exist in item_new_destiny_user.
     */
    public static class NewDestinyListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.riv_bg)
        public RoundedImageView rivBg;
        @BindView(R.id.iv_certification_tag)
        public ImageView ivCertificationTag;
        @BindView(R.id.tv_nickname)
        public TextView tvNickname;
        @BindView(R.id.iv_vip_icon)
        public ImageView ivVipIcon;
        @BindView(com.funnychat.mask.R.id.tv_online)
        public TextView tvOnline;
        @BindView(R.id.tv_distance)
        public TextView tvDistance;
        @BindView(R.id.gv_gender)
        public NewGenderAgeView gvGender;
        @BindView(R.id.tv_profession)
        public TextView tvProfession;
        @BindView(com.funnychat.mask.R.id.tv_address)
        public TextView tvAddress;
        @BindView(com.funnychat.mask.R.id.tv_intro)
        public TextView tvIntro;
        @BindView(R.id.riv_photo_1)
        public RoundedImageView rivPhoto1;
        @BindView(R.id.riv_photo_2)
        public RoundedImageView rivPhoto2;
        @BindView(R.id.riv_photo_3)
        public RoundedImageView rivPhoto3;
        @BindView(R.id.ll_photo)
        public LinearLayout llPhoto;
        @BindView(R.id.ll_sayhi)
        public LinearLayout llSayhi;
        @BindView(R.id.ll_private_letter)
        public LinearLayout llPrivateLetter;
        @BindView(com.funnychat.mask.R.id.svga_anim)
        public SVGAImageView svgaAnim;

        public NewDestinyListHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the profile-completion card, bound the same way from item_destiny_complete_info.
     * It reuses the nickname, profession and photo ids of the user card, each resolved within its
     * own layout.
     */
    public static class DestinyCompleteInfoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_close)
        public ImageView ivClose;
        @BindView(R.id.uiv_icon)
        public UserIconView uivIcon;
        @BindView(R.id.tv_nickname)
        public TextView tvNickname;
        @BindView(R.id.tv_age)
        public TextView tvAge;
        @BindView(R.id.tv_profession)
        public TextView tvProfession;
        @BindView(R.id.riv_photo_1)
        public RoundedImageView rivPhoto1;
        @BindView(R.id.riv_photo_2)
        public RoundedImageView rivPhoto2;
        @BindView(R.id.riv_photo_3)
        public RoundedImageView rivPhoto3;

        public DestinyCompleteInfoHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
