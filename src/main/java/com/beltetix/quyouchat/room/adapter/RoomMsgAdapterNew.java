/*
 * Binds room chat messages into styled span text on a NetTextView for a multi-type list. The
 * constructor maps item type 0 to the plain row layout and type 1 to the red-background layout.
 * convert chooses a branch by item type and then by message type. User messages go through
 * buildSpans, which adds noble, honor and level badges, a clickable nickname and the text. It also
 * tags the view with the sender's uid, mystery flag and nickname. Other types build their spans
 * directly and often put a marker string in the uid tag slot. textSize and bold are read on every
 * bind, so the setters affect rows bound afterwards.
 */
package com.beltetix.quyouchat.room.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;

import cn.iwgang.simplifyspan.view.NetTextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.bean.GiftInfo;
import com.beltetix.quyouchat.bean.HonorRoom;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.noble.NobleResources;
import com.beltetix.quyouchat.room.bean.RoomMsgBean;
import com.beltetix.quyouchat.live.core.RoomMsgType;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.common.utils.Logger;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.other.OnClickableSpanListener;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialImageUnit;
import cn.iwgang.simplifyspan.unit.SpecialLabelUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;
import g.c.a.c.e_2;

import java.util.List;

public class RoomMsgAdapterNew extends BaseMultiItemQuickAdapter<RoomMsgBean, BaseViewHolder>
{
    /**
     * Read in convert to choose the bold or normal typeface.
     */
    private boolean bold;
    private Context context;
    /**
     * One listener is shared by every clickable unit this adapter creates.
     */
    private OnClickableSpanListener clickListener;
    /**
     * Cached from the context so badge and icon bitmaps can be decoded without looking it up
     * again.
     */
    private Resources resources;
    /**
     * In sp. Starts at 13 and is replaced by setTextSize.
     */
    private int textSize;
    
    public RoomMsgAdapterNew(final Context context, final List<RoomMsgBean> list, final OnClickableSpanListener clickListener) {
        super(list);
        this.textSize = 13;
        this.bold = false;
        this.addItemType(0, LayoutRes.room_msg_item);
        this.addItemType(1, LayoutRes.room_msg_item_red_bg);
        this.context = context;
        this.resources = context.getResources();
        this.clickListener = clickListener;
    }
    
    /**
     * Builds the standard user-message line in this order: noble badge, honor icons, level badges,
     * clickable "nickname: ", then the text in textColor. It sets that text on the view and
     * returns the builder. Gift, Thumbsup and BlindBox append more units to the returned builder
     * and rely on convert calling setText again with the extended result.
     */
    private SimplifySpanBuild buildSpans(final NetTextView netTextView, final RoomMsgBean roomMsgBean, final String text, final int textColor) {
        // Mystery users show no noble, honor or level badges
        final boolean ishead = roomMsgBean.getMystery() != 1;
        final SimplifySpanBuild spans = new SimplifySpanBuild();
        // The noble badge appears only for a nonzero noble level and is drawn at 38 by 15 dp.
        if (ishead && roomMsgBean.getNoblelevel() != 0) {
            final SpecialImageUnit nobleIcon = new SpecialImageUnit(netTextView.getContext(), BitmapFactory.decodeResource(netTextView.getResources(), NobleResources.getBadgeRes(roomMsgBean.getNoblelevel())), ScreenUtil.dip2px(38.0f), ScreenUtil.dip2px(15.0f));
            nobleIcon.setGravity(2);
            nobleIcon.q(ScreenUtil.dip2px(4.0f));
            spans.append(nobleIcon);
        }
        // Each honor entry adds one icon 26.5 dp high. Its width is the honor width halved with
        // integer division, so width 61 becomes 30 dp.
        if (ishead && roomMsgBean.getHonor() != null && roomMsgBean.getHonor().size() > 0) {
            for (final HonorRoom honorRoom : roomMsgBean.getHonor()) {
                final e_2 honorIcon = new e_2(netTextView, ApiUrls.getHonorUrl("user", honorRoom.getHid()), ScreenUtil.dip2px(honorRoom.getWidth() / 2), ScreenUtil.dip2px(26.5f));
                honorIcon.m(2);
                honorIcon.o(ScreenUtil.dip2px(4.0f));
                spans.append(honorIcon);
            }
        }
        // Taken before the branch below because the nickname unit uses it whether or not badges
        // are shown.
        final int nicknameColor = NobleResources.getNicknameColor(roomMsgBean.getNoblelevel(), roomMsgBean.getNicknameColor(), ishead);
        if (ishead) {
            // The type 1 badge with costlevel is always added for non-mystery senders. The type 2
            // badge with rcostlevel is added only when sex is 2.
            spans.append(this.buildBadge(1, roomMsgBean.getCostlevel()));
            if (roomMsgBean.getSex() == 2) {
                spans.append(this.buildBadge(2, roomMsgBean.getRcostlevel()));
            }
            // The background is set in both branches so a recycled view drops the noble background
            // of the message it showed before. Mystery senders get the level 0 background.
            netTextView.setBackgroundResource(NobleResources.getBackgroundRes(roomMsgBean.getNoblelevel()));
        }
        else {
            netTextView.setBackgroundResource(NobleResources.getBackgroundRes(0));
        }
        final SpecialTextUnit nicknameUnit = new SpecialTextUnit(roomMsgBean.getNickname() + ": ", nicknameColor);
        nicknameUnit.setGravity(netTextView, 2);
        // Only this nickname unit gets a tag on its clickable unit. The other clickable units in
        // this adapter carry no tag.
        final SpecialClickableUnit clickable = new SpecialClickableUnit(netTextView, this.clickListener);
        clickable.setTag("\u8d35\u65cf");
        nicknameUnit.setClickableUnit(clickable);
        spans.append(nicknameUnit);
        final SpecialTextUnit textUnit = new SpecialTextUnit(text, textColor);
        textUnit.setGravity(netTextView, 2);
        spans.append(textUnit);
        // These view tags overwrite the ones left by the row's previous bind, so a click resolves
        // to this message's sender.
        netTextView.setTag(IdRes.span_tag_uid, roomMsgBean.getUid());
        netTextView.setTag(IdRes.span_tag_mystery, Integer.valueOf(roomMsgBean.getMystery()));
        netTextView.setTag(IdRes.span_tag_nickname, roomMsgBean.getNickname());
        netTextView.setText(spans.build());
        return spans;
    }
    
    /**
     * Builds a level label drawn over a badge bitmap chosen by type and level. The bitmap and the
     * label background are both 26.5 by 12.5 dp, and the corner radius equals the height.
     */
    private SpecialLabelUnit buildBadge(final int type, final int level) {
        final StringBuilder sb = new StringBuilder();
        // Pad the level so one-, two- and three-digit values line up on the badge
        sb.append((level < 10) ? ("  " + level) : ((level >= 100) ? (level + "") : (" " + level)));
        final SpecialLabelUnit badge = new SpecialLabelUnit(sb.toString(), -1, ScreenUtil.sp2px(8.0f), CommonUtils.decodeScaledBitmap(this.resources, CommonUtils.getLevelBadgeRes(type, level), ScreenUtil.dip2px(26.5f), ScreenUtil.dip2px(12.5f)));
        badge.useTextBold();
        badge.setGravity(2);
        badge.setLabelBgSize(ScreenUtil.dip2px(26.5f), ScreenUtil.dip2px(12.5f));
        badge.setLabelBgRadius(ScreenUtil.dip2px(12.5f));
        badge.A(ScreenUtil.dip2px(4.0f));
        badge.setGravity(2);
        return badge;
    }
    
    /**
     * Exceptions thrown anywhere while binding are caught and logged, so one bad message does not
     * stop the list from binding. That row keeps whatever was already set on it.
     */
    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final RoomMsgBean roomMsgBean) {
        try {
            final NetTextView netTextView = (NetTextView)baseViewHolder.getView(IdRes.room_msg_item_text);
            // Scaled pixels, so textSize follows the user's font scale.
            netTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSize);
            if (this.bold) {
                // Both branches are needed so a recycled view does not keep the other style.
                netTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            else {
                netTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            // This stays null when no branch matches, and the view's text is then left unchanged.
            SimplifySpanBuild buildSpans = null;
            // Item type 0 is split by message type. Any other item type is handled below as Share
            // or as a plain clickable message.
            if (roomMsgBean.getItemType() == 0) {
                if (roomMsgBean.getType() == RoomMsgType.Normal || roomMsgBean.getType() == RoomMsgType.Danmu) {
                    buildSpans = this.buildSpans(netTextView, roomMsgBean, roomMsgBean.getMsg(), -1);
                }
                else if (roomMsgBean.getType() == RoomMsgType.Win) {
                    // Win, Follow and Thumbsup use fixed text in one colour instead of the
                    // message. Win inserts the formatted win coin count into that text.
                    buildSpans = this.buildSpans(netTextView, roomMsgBean, "\u4e2d\u5956\u5566\uff01" + CommonUtils.formatNumber(roomMsgBean.getWinCoin()) + "\u91d1\u5e01\u5df2\u5165\u8d26\uff01", -6755114);
                }
                else if (roomMsgBean.getType() == RoomMsgType.Follow) {
                    buildSpans = this.buildSpans(netTextView, roomMsgBean, "\u5173\u6ce8\u4e86\u4e3b\u64ad", -6755114);
                }
                else if (roomMsgBean.getType() == RoomMsgType.Gift) {
                    buildSpans = this.buildSpans(netTextView, roomMsgBean, roomMsgBean.getMsg(), -468586);
                    // The gift icon is loaded from the gift's URL at 20 by 20 dp and goes after
                    // the message text.
                    final e_2 giftIcon = new e_2(netTextView, ApiUrls.getGiftUrl(roomMsgBean.getGiftId()), ScreenUtil.dip2px(20.0f), ScreenUtil.dip2px(20.0f));
                    giftIcon.n(ScreenUtil.dip2px(2.0f));
                    giftIcon.m(2);
                    buildSpans.append(giftIcon);
                }
                else if (roomMsgBean.getType() == RoomMsgType.Thumbsup) {
                    buildSpans = this.buildSpans(netTextView, roomMsgBean, "\u6211\u70b9\u4eae\u4e86", -6755114);
                    // The like icon is decoded and drawn at 10 by 10 dp after the fixed text.
                    final SpecialImageUnit likeIcon = new SpecialImageUnit(this.context, CommonUtils.decodeScaledBitmap(this.resources, DrawableRes.room_like_icon, ScreenUtil.dip2px(10.0f), ScreenUtil.dip2px(10.0f)), ScreenUtil.dip2px(10.0f), ScreenUtil.dip2px(10.0f));
                    likeIcon.p(ScreenUtil.dip2px(2.0f));
                    likeIcon.setGravity(2);
                    buildSpans.append(likeIcon);
                }
                else if (roomMsgBean.getType() == RoomMsgType.BlindBox) {
                    buildSpans = this.buildSpans(netTextView, roomMsgBean, roomMsgBean.getMsg(), -468586);
                    final List<GiftInfo> blindBoxGift = roomMsgBean.getBlindBoxGift();
                    // Each gift adds "name" + "x" + count with no spaces, then its icon. For
                    // example, a gift named Rose with count 3 gives "Rosex3". A comma follows
                    // every gift except the last, so three gifts get two commas.
                    for (int i = 0; i < blindBoxGift.size(); ++i) {
                        final GiftInfo giftInfo = blindBoxGift.get(i);
                        final String s = giftInfo.getGiftName() + "x" + giftInfo.getGiftNum();
                        buildSpans.append(new SpecialTextUnit(s, -468586));
                        final e_2 boxGiftIcon = new e_2(netTextView, ApiUrls.getGiftUrl(giftInfo.getGiftId()), ScreenUtil.dip2px(20.0f), ScreenUtil.dip2px(20.0f));
                        boxGiftIcon.n(ScreenUtil.dip2px(2.0f));
                        boxGiftIcon.m(2);
                        buildSpans.append(boxGiftIcon);
                        if (i != blindBoxGift.size() - 1) {
                            buildSpans.append(new SpecialTextUnit(",", -468586));
                        }
                    }
                }
                else {
                    // System, Master and InRoom lines skip all badges and click handling. The uid
                    // tag is cleared to "" so the tag from a previous user row does not remain.
                    if (roomMsgBean.getType() == RoomMsgType.System || roomMsgBean.getType() == RoomMsgType.Master || roomMsgBean.getType() == RoomMsgType.InRoom) {
                        buildSpans = new SimplifySpanBuild();
                        buildSpans.append(new SpecialTextUnit(roomMsgBean.getNickname() + ": ", -468586));
                        buildSpans.append(new SpecialTextUnit(roomMsgBean.getMsg(), -468586));
                        netTextView.setTag(IdRes.span_tag_uid, "");
                    }
                    else if (roomMsgBean.getType() == RoomMsgType.SystemNoble) {
                        // An empty nickname colour falls back to a fixed colour. A non-empty
                        // string is parsed, and if it cannot be parsed the exception lands in the
                        // catch below.
                        final int intColor = TextUtils.isEmpty(roomMsgBean.getNicknameColor()) ? -4144960 : Color.parseColor(roomMsgBean.getNicknameColor());
                        buildSpans = new SimplifySpanBuild();
                        buildSpans.append(new SpecialTextUnit("\u7cfb\u7edf\u6d88\u606f: ", -468586));
                        buildSpans.append(new SpecialTextUnit(roomMsgBean.getRoom().getTitle(), -468586));
                        // Only the nickname is clickable, and the three tags are set so a click
                        // identifies this user.
                        final SpecialTextUnit nicknameUnit = new SpecialTextUnit(roomMsgBean.getNickname(), intColor);
                        nicknameUnit.setClickableUnit(new SpecialClickableUnit(netTextView, this.clickListener));
                        buildSpans.append(nicknameUnit);
                        buildSpans.append(new SpecialTextUnit(roomMsgBean.getMsg(), -468586));
                        netTextView.setTag(IdRes.span_tag_uid, roomMsgBean.getUid());
                        netTextView.setTag(IdRes.span_tag_mystery, Integer.valueOf(roomMsgBean.getMystery()));
                        netTextView.setTag(IdRes.span_tag_nickname, roomMsgBean.getNickname());
                    }
                    else if (roomMsgBean.getType() == RoomMsgType.PKMsg)
                    {
                        buildSpans = new SimplifySpanBuild();
                        buildSpans.append(new SpecialTextUnit(roomMsgBean.getMsg(), -468586));
                        netTextView.setTag(IdRes.span_tag_uid, "");
                    }
                    else if (roomMsgBean.getType() == RoomMsgType.WheelSurfAward) {
                        buildSpans = new SimplifySpanBuild();
                        final SpecialTextUnit awardUnit = new SpecialTextUnit(roomMsgBean.getMsg(), -468586);
                        awardUnit.setGravity(netTextView, 2);
                        awardUnit.setClickableUnit(new SpecialClickableUnit(netTextView, this.clickListener));
                        buildSpans.append(awardUnit);
                        final SpecialImageUnit awardIcon = new SpecialImageUnit(this.context, CommonUtils.decodeScaledBitmap(this.resources, DrawableRes.room_msg_item_to_award, ScreenUtil.dip2px(40.5f), ScreenUtil.dip2px(15.0f)), ScreenUtil.dip2px(40.5f), ScreenUtil.dip2px(15.0f));
                        awardIcon.setGravity(2);
                        awardIcon.p(ScreenUtil.dip2px(2.0f));
                        buildSpans.append(awardIcon);
                        // The uid tag slot holds a marker string here instead of a user id.
                        // PKStart, Share, RedBagSended and WheelSurfBao do the same with their own
                        // markers.
                        netTextView.setTag(IdRes.span_tag_uid, "unit_wheel_surf_award");
                    }
                    else if (roomMsgBean.getType() == RoomMsgType.PKStart) {
                        buildSpans = new SimplifySpanBuild();
                        final SpecialTextUnit pkUnit = new SpecialTextUnit(roomMsgBean.getMsg(), -468586);
                        pkUnit.setClickableUnit(new SpecialClickableUnit(netTextView, this.clickListener));
                        buildSpans.append(pkUnit);
                        final SpecialImageUnit pkIcon = new SpecialImageUnit(this.context, CommonUtils.decodeScaledBitmap(this.resources, DrawableRes.room_msg_item_to_pk, ScreenUtil.dip2px(40.5f), ScreenUtil.dip2px(15.0f)), ScreenUtil.dip2px(40.5f), ScreenUtil.dip2px(15.0f));
                        pkIcon.setGravity(2);
                        pkIcon.p(ScreenUtil.dip2px(2.0f));
                        buildSpans.append(pkIcon);
                        netTextView.setTag(IdRes.span_tag_uid, "unit_pk_intro");
                    }
                    // This applies to every non-user branch of item type 0, including one where no
                    // type matched. It replaces any noble background a recycled view still has.
                    netTextView.setBackgroundResource(DrawableRes.room_msg_item_bg0);
                }
            }
            else if (roomMsgBean.getType() == RoomMsgType.Share) {
                buildSpans = new SimplifySpanBuild();
                // The fixed share text follows the nickname. The whole unit is clickable.
                final SpecialTextUnit shareUnit = new SpecialTextUnit(roomMsgBean.getNickname() + "  \u5206\u4eab\u4e86\u76f4\u64ad\u95f4\u6210\u529f\u52a9\u529b\u4e3b\u64ad\uff0c\u8fd8\u6709\u673a\u4f1a\u8d62\u53d66\u4e07\u5143\u5956\u52b1 >", -1);
                shareUnit.setClickableUnit(new SpecialClickableUnit(netTextView, this.clickListener));
                buildSpans.append(shareUnit);
                netTextView.setTag(IdRes.span_tag_uid, "unit_share");
            }
            else {
                // Any other type on the red-background layout shows its message as one clickable
                // unit. Only RedBagSended and WheelSurfBao also set a marker in the uid tag.
                buildSpans = new SimplifySpanBuild();
                final SpecialTextUnit msgUnit = new SpecialTextUnit(roomMsgBean.getMsg(), -1);
                msgUnit.setClickableUnit(new SpecialClickableUnit(netTextView, this.clickListener));
                buildSpans.append(msgUnit);
                if (roomMsgBean.getType() == RoomMsgType.RedBagSended) {
                    netTextView.setTag(IdRes.span_tag_uid, "unit_red_bag_get");
                }
                else if (roomMsgBean.getType() == RoomMsgType.WheelSurfBao) {
                    netTextView.setTag(IdRes.span_tag_uid, "unit_wheel_surf_bao");
                }
            }
            if (buildSpans != null) {
                // For Gift, Thumbsup and BlindBox this replaces the text buildSpans already set
                // with the version that includes the appended units.
                netTextView.setText(buildSpans.build());
            }
        }
        catch (final Exception ex) {
            Logger.getInstance().logException(ex);
        }
    }
    
    /**
     * Delegates to the library's getItemCount.
     */
    public int itemCount() {
        return this.getItemCount();
    }
    
    /**
     * This does not refresh the list, so existing rows change only when they are bound again.
     */
    public void setBold(final boolean bold) {
        this.bold = bold;
    }
    
    /**
     * This is in sp because convert uses COMPLEX_UNIT_SP. Like setBold, it applies only to rows
     * bound after the call.
     */
    public void setTextSize(final int textSize) {
        this.textSize = textSize;
    }
}
