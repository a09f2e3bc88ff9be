/*
 * Binds ModifyUserInfoActivity's view fields to views found by id in a layout hierarchy and wires
 * click listeners, following ButterKnife's Unbinder contract. The constructor looks up each view
 * and stores it in the activity's field. For the sixteen clickable views it also keeps the raw
 * View here and attaches a debouncing listener that forwards to the activity's onViewClicked.
 * unbind reverses this: it nulls the activity's fields, detaches the listeners and drops the
 * stored views. Binding needs the layout to exist already, and unbind may run only once per
 * binding.
 */
package com.meldatra.flower.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.funnychat.mask.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.meldatra.flower.widget.AutoTagTextView;
import com.meldatra.flower.widget.HobbyItemEditView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds both the bound activity and the sixteen clickable views, because unbind detaches listeners
 * after the activity's own fields have already been cleared and so needs its own references to
 * those views.
 */
public class ModifyUserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled at the start of unbind; unbind treats a null value as
     * proof that it has already run.
     */
    public ModifyUserInfoActivity target;

    /**
     * Each of these sixteen fields refers to the same View object stored in the matching activity
     * field, kept here as an untyped View only so its click listener can be removed in unbind.
     */
    public View avatarHolderView;
    public View chatCoverHolderView;
    public View videoIntroHolderView;
    public View nicknameHolderView;
    public View birthdayHolderView;
    public View heightHolderView;
    public View tagHolderView;
    public View jobHolderView;
    public View figureHolderView;
    public View natureHolderView;
    public View goodatTopicHolderView;
    public View sportItemView;
    public View musicItemView;
    public View movieItemView;
    public View foodItemView;
    public View readItemView;

    /**
     * Convenience form for binding an activity: it searches the whole window through the decor
     * view, so it has to run after the activity's content view is set, or the first required
     * lookup fails.
     */
    @UiThread
    public ModifyUserInfoActivity_ViewBinding(ModifyUserInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Does all lookups in one pass on the UI thread. The first missing id or wrong view type
     * throws an IllegalStateException from ButterKnife's Utils, with the description string in its
     * message, and leaves every later field unbound and every later view without a listener.
     */
    @UiThread
    public ModifyUserInfoActivity_ViewBinding(final ModifyUserInfoActivity target, View source) {
        this.target = target;

        // Reused for every clickable view: it carries the untyped result of findRequiredView to
        // castView, to the holder field and to setOnClickListener before the next lookup
        // overwrites it.
        View view;
        // Views that only show data are looked up and cast in one call; they get no listener and
        // no holder field, so unbind only has to null them on the activity.
        target.civUserIcon = Utils.findRequiredViewAsType(source, R.id.civ_user_icon, "field 'civUserIcon'", CircleImageView.class);
        // These ids resolve through com.meldatra.flower.R, while civ_user_icon, riv_chat_cover,
        // ll_chat_cover_holder and rv_photo_list use the imported R class. Each id has to exist in
        // the layout that is actually inflated.
        view = Utils.findRequiredView(source, com.meldatra.flower.R.id.ll_avatar_holder, "field 'llAvatarHolder' and method 'onViewClicked'");
        // The cast is done apart from the lookup so the same untyped View can also be kept in
        // avatarHolderView; castView throws if the view is not a LinearLayout.
        target.llAvatarHolder = Utils.castView(view, com.meldatra.flower.R.id.ll_avatar_holder, "field 'llAvatarHolder'", LinearLayout.class);
        avatarHolderView = view;
        // ButterKnife's DebouncingOnClickListener shares one enabled flag among all its instances
        // and re-enables it by posting to the main thread, so a second tap on this or any other
        // bound view before that post runs is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view calls the same activity method with the clicked view, so
                // onViewClicked has to tell them apart from the view it receives; the captured
                // constructor parameter is used here, not this.target.
                target.onViewClicked(v);
            }
        });
        // rivChatCover gets no listener of its own; only llChatCoverHolder, bound next, forwards
        // clicks to the activity.
        target.rivChatCover = Utils.findRequiredViewAsType(source, R.id.riv_chat_cover, "field 'rivChatCover'", RoundedImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_chat_cover_holder, "field 'llChatCoverHolder' and method 'onViewClicked'");
        target.llChatCoverHolder = Utils.castView(view, R.id.ll_chat_cover_holder, "field 'llChatCoverHolder'", LinearLayout.class);
        chatCoverHolderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvVideoIntroGoUploadTxt = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_video_intro_go_upload_txt, "field 'tvVideoIntroGoUploadTxt'", TextView.class);
        view = Utils.findRequiredView(source, com.meldatra.flower.R.id.ll_video_intro_holder, "field 'llVideoIntroHolder' and method 'onViewClicked'");
        target.llVideoIntroHolder = Utils.castView(view, com.meldatra.flower.R.id.ll_video_intro_holder, "field 'llVideoIntroHolder'", LinearLayout.class);
        videoIntroHolderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvPhotosNum = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_photos_num, "field 'tvPhotosNum'", TextView.class);
        // Only the RecyclerView reference is bound here; its adapter and layout manager are not
        // set by this binding and are left to the activity.
        target.rvPhotoList = Utils.findRequiredViewAsType(source, R.id.rv_photo_list, "field 'rvPhotoList'", RecyclerView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        view = Utils.findRequiredView(source, com.meldatra.flower.R.id.ll_nickname_holder, "field 'llNicknameHolder' and method 'onViewClicked'");
        target.llNicknameHolder = Utils.castView(view, com.meldatra.flower.R.id.ll_nickname_holder, "field 'llNicknameHolder'", LinearLayout.class);
        nicknameHolderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tvUserId and tvGender are bound without any clickable holder, unlike nickname, birthday
        // and height, so taps on them reach no handler attached by this binding.
        target.tvUserId = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_user_id, "field 'tvUserId'", TextView.class);
        target.tvGender = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_gender, "field 'tvGender'", TextView.class);
        target.tvBirthday = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
        view = Utils.findRequiredView(source, com.meldatra.flower.R.id.ll_birthday_holder, "field 'llBirthdayHolder' and method 'onViewClicked'");
        target.llBirthdayHolder = Utils.castView(view, com.meldatra.flower.R.id.ll_birthday_holder, "field 'llBirthdayHolder'", LinearLayout.class);
        birthdayHolderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvZodiac = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_zodiac, "field 'tvZodiac'", TextView.class);
        target.tvHeight = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_height, "field 'tvHeight'", TextView.class);
        view = Utils.findRequiredView(source, com.meldatra.flower.R.id.ll_height_holder, "field 'llHeightHolder' and method 'onViewClicked'");
        target.llHeightHolder = Utils.castView(view, com.meldatra.flower.R.id.ll_height_holder, "field 'llHeightHolder'", LinearLayout.class);
        heightHolderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // etInnerTalk is the one EditText here and is bound without a click listener, so reacting
        // to its text is left to whatever the activity attaches itself.
        target.etInnerTalk = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.et_inner_talk, "field 'etInnerTalk'", EditText.class);
        // The tag, nature and good-at-topic texts are requested as AutoTagTextView; a plain
        // TextView at these ids would make the type check fail during binding.
        target.tvTags = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_tags, "field 'tvTags'", AutoTagTextView.class);
        view = Utils.findRequiredView(source, com.meldatra.flower.R.id.ll_tag_holder, "field 'llTagHolder' and method 'onViewClicked'");
        target.llTagHolder = Utils.castView(view, com.meldatra.flower.R.id.ll_tag_holder, "field 'llTagHolder'", LinearLayout.class);
        tagHolderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvJob = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_job, "field 'tvJob'", TextView.class);
        view = Utils.findRequiredView(source, com.meldatra.flower.R.id.ll_job_holder, "field 'llJobHolder' and method 'onViewClicked'");
        target.llJobHolder = Utils.castView(view, com.meldatra.flower.R.id.ll_job_holder, "field 'llJobHolder'", LinearLayout.class);
        jobHolderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvFigure = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_figure, "field 'tvFigure'", TextView.class);
        view = Utils.findRequiredView(source, com.meldatra.flower.R.id.ll_figure_holder, "field 'llFigureHolder' and method 'onViewClicked'");
        target.llFigureHolder = Utils.castView(view, com.meldatra.flower.R.id.ll_figure_holder, "field 'llFigureHolder'", LinearLayout.class);
        figureHolderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvNatures = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_natures, "field 'tvNatures'", AutoTagTextView.class);
        view = Utils.findRequiredView(source, com.meldatra.flower.R.id.ll_nature_holder, "field 'llNatureHolder' and method 'onViewClicked'");
        target.llNatureHolder = Utils.castView(view, com.meldatra.flower.R.id.ll_nature_holder, "field 'llNatureHolder'", LinearLayout.class);
        natureHolderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvGoodatTopics = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_goodat_topics, "field 'tvGoodatTopics'", AutoTagTextView.class);
        view = Utils.findRequiredView(source, com.meldatra.flower.R.id.ll_goodat_topic_holder, "field 'llGoodatTopicHolder' and method 'onViewClicked'");
        target.llGoodatTopicHolder = Utils.castView(view, com.meldatra.flower.R.id.ll_goodat_topic_holder, "field 'llGoodatTopicHolder'", LinearLayout.class);
        goodatTopicHolderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvAvatarChecking = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_avatar_checking, "field 'tvAvatarChecking'", TextView.class);
        target.tvBgChecking = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_bg_checking, "field 'tvBgChecking'", TextView.class);
        // The five hobby rows are HobbyItemEditView instances that are themselves made clickable,
        // rather than sitting inside a LinearLayout holder like the rows above; their clicks go to
        // the same onViewClicked.
        view = Utils.findRequiredView(source, com.meldatra.flower.R.id.hiv_sport_item, "field 'hivSportItem' and method 'onViewClicked'");
        target.hivSportItem = Utils.castView(view, com.meldatra.flower.R.id.hiv_sport_item, "field 'hivSportItem'", HobbyItemEditView.class);
        sportItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.meldatra.flower.R.id.hiv_music_item, "field 'hivMusicItem' and method 'onViewClicked'");
        target.hivMusicItem = Utils.castView(view, com.meldatra.flower.R.id.hiv_music_item, "field 'hivMusicItem'", HobbyItemEditView.class);
        musicItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.meldatra.flower.R.id.hiv_movie_item, "field 'hivMovieItem' and method 'onViewClicked'");
        target.hivMovieItem = Utils.castView(view, com.meldatra.flower.R.id.hiv_movie_item, "field 'hivMovieItem'", HobbyItemEditView.class);
        movieItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.meldatra.flower.R.id.hiv_food_item, "field 'hivFoodItem' and method 'onViewClicked'");
        target.hivFoodItem = Utils.castView(view, com.meldatra.flower.R.id.hiv_food_item, "field 'hivFoodItem'", HobbyItemEditView.class);
        foodItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The read item is the last binding; its listener is the sixteenth and matches the
        // readItemView cleanup at the end of unbind.
        view = Utils.findRequiredView(source, com.meldatra.flower.R.id.hiv_read_item, "field 'hivReadItem' and method 'onViewClicked'");
        target.hivReadItem = Utils.castView(view, com.meldatra.flower.R.id.hiv_read_item, "field 'hivReadItem'", HobbyItemEditView.class);
        readItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyUserInfoActivity target = this.target;
        // A second call finds target null and throws, so cleanup runs at most once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the activity's fields, so if a later step throws, a retry
        // reports the bindings as cleared instead of running halfway again.
        this.target = null;

        // Nulling all thirty-five view fields lets the activity drop its references to the view
        // hierarchy; activity code that reads these fields after unbind gets null.
        target.civUserIcon = null;
        target.llAvatarHolder = null;
        target.rivChatCover = null;
        target.llChatCoverHolder = null;
        target.tvVideoIntroGoUploadTxt = null;
        target.llVideoIntroHolder = null;
        target.tvPhotosNum = null;
        target.rvPhotoList = null;
        target.tvNickname = null;
        target.llNicknameHolder = null;
        target.tvUserId = null;
        target.tvGender = null;
        target.tvBirthday = null;
        target.llBirthdayHolder = null;
        target.tvZodiac = null;
        target.tvHeight = null;
        target.llHeightHolder = null;
        target.etInnerTalk = null;
        target.tvTags = null;
        target.llTagHolder = null;
        target.tvJob = null;
        target.llJobHolder = null;
        target.tvFigure = null;
        target.llFigureHolder = null;
        target.tvNatures = null;
        target.llNatureHolder = null;
        target.tvGoodatTopics = null;
        target.llGoodatTopicHolder = null;
        target.tvAvatarChecking = null;
        target.tvBgChecking = null;
        target.hivSportItem = null;
        target.hivMusicItem = null;
        target.hivMovieItem = null;
        target.hivFoodItem = null;
        target.hivReadItem = null;

        // Listeners are removed through the holder fields because the matching activity fields
        // were just nulled; the views may outlive the binding, and removing the listener stops
        // later clicks from calling onViewClicked.
        avatarHolderView.setOnClickListener(null);
        avatarHolderView = null;
        chatCoverHolderView.setOnClickListener(null);
        chatCoverHolderView = null;
        videoIntroHolderView.setOnClickListener(null);
        videoIntroHolderView = null;
        nicknameHolderView.setOnClickListener(null);
        nicknameHolderView = null;
        birthdayHolderView.setOnClickListener(null);
        birthdayHolderView = null;
        heightHolderView.setOnClickListener(null);
        heightHolderView = null;
        tagHolderView.setOnClickListener(null);
        tagHolderView = null;
        jobHolderView.setOnClickListener(null);
        jobHolderView = null;
        figureHolderView.setOnClickListener(null);
        figureHolderView = null;
        natureHolderView.setOnClickListener(null);
        natureHolderView = null;
        goodatTopicHolderView.setOnClickListener(null);
        goodatTopicHolderView = null;
        // The hobby items are cleaned up the same way as the LinearLayout holders, since each was
        // stored both on the activity and in one of these View fields.
        sportItemView.setOnClickListener(null);
        sportItemView = null;
        musicItemView.setOnClickListener(null);
        musicItemView = null;
        movieItemView.setOnClickListener(null);
        movieItemView = null;
        foodItemView.setOnClickListener(null);
        foodItemView = null;
        readItemView.setOnClickListener(null);
        readItemView = null;
    }
}
