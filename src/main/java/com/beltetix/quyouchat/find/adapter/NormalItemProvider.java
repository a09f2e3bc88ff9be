/*
 * Binds one recommended-user row of a multi-type list: avatar, name, a sex-and-age badge, intro, a
 * status line and an optional voice-intro button. The status line puts the distance text, when
 * there is any, before either "直播中" for a live user or the formatted time since last online. Taps
 * on the voice button go to the adapter's child-click listener.
 */
package com.beltetix.quyouchat.find.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.VoiceShowInfo;
import com.beltetix.quyouchat.bean.recommend.RecommendUser;
import com.beltetix.quyouchat.image.CommonUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

/** A user to meet: avatar, name, sex and age, intro, where and when last seen, the voice intro. */
public class NormalItemProvider extends BaseItemProvider<RecommendUser, BaseViewHolder> {
    @Override
    public int viewType() {
        // The view type this provider answers for within its multi-type adapter.
        return 0;
    }

    @Override
    public int layout() {
        return R.layout.item_find_friends_user;
    }

    @Override
    public void convert(BaseViewHolder helper, RecommendUser user, int position) {
        Glide.with(mContext).load(user.getAppface()).into((ImageView) helper.getView(R.id.find_recommend_user_appface));
        helper.setText(R.id.find_recommend_user_nickname, user.getNickname());
        CommonUtils.bindAgeView(helper.getView(R.id.find_recommend_user_age), user.getSex(), user.getAge());
        helper.setText(R.id.find_recommend_user_intro, user.getIntro() == null ? "" : user.getIntro());
        String seen = user.getIsLive() == 1 ? "直播中" : CommonUtils.formatOnlineTime(user.getBeforeSecond());
        String distance = CommonUtils.formatDistance(user.getDistance(), user.getLocation());
        // When formatDistance returns an empty string only the seen text shows, with no leading
        // space.
        helper.setText(R.id.find_recommend_user_state, distance.isEmpty() ? seen : distance + " " + seen);
        VoiceShowInfo voice = user.getVoiceintro();
        boolean hasVoice = voice != null && voice.getDuration() > 0;
        // setGone shows the voice button only when a clip with a positive duration exists, and
        // hides it otherwise.
        helper.setGone(R.id.find_recommend_user_voice_show_layout, hasVoice);
        TextView length = helper.getView(R.id.find_recommend_user_voice_show_length);
        // The tag names the clip the row plays, so a progress tick can tell its own row.
        length.setTag(hasVoice ? voice.getUrl() : null);
        if (hasVoice) {
            // The duration is divided by 1000 with integer division, so 15400 shows as 15".
            length.setText(voice.getDuration() / 1000 + "\"");
        }
        helper.addOnClickListener(R.id.find_recommend_user_voice_show_layout);
    }
}
