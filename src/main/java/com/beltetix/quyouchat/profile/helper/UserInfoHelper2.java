/*
 * Static reads over the signed-in user's room info. The state methods return 1 or 0, except
 * getVoiceState, which passes on the voice intro's own state. refresh copies the profile's current
 * choices as key lists into UserInfoTracker so the choice screens start from them.
 */
package com.beltetix.quyouchat.profile.helper;

import android.text.TextUtils;

import com.beltetix.quyouchat.bean.Skill;
import com.beltetix.quyouchat.bean.http.UserChoiceResponse;
import com.beltetix.quyouchat.bean.http.like.ToUserRoomInfoResponse;
import com.beltetix.quyouchat.bean.http.my.TagResponse;
import com.beltetix.quyouchat.userinfo.cache.UserInfoTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads the signed-in user's profile: the introduction, how complete each part is (1 complete,
 * 0 not) and the choices the edit screens start from.
 */
public final class UserInfoHelper2 {
    private UserInfoHelper2() {
    }

    /** The user's own introduction, else the one the app suggests. */
    public static String getIntro(ToUserRoomInfoResponse.ToUserRoom user) {
        // An empty or null intro of the user's own falls back to getDefaultIntro.
        return TextUtils.isEmpty(user.getIntro()) ? user.getDefaultIntro() : user.getIntro();
    }

    /** Birthday, height, weight, revenue, emotion and industry all given. */
    public static int getBasicInfoState(ToUserRoomInfoResponse.ToUserRoom user) {
        // A value of -1 marks height, weight, revenue or emotion as unset. Any unset field, a
        // missing trade or an empty birthday makes the result 0.
        boolean complete = !TextUtils.isEmpty(user.getBirthday()) && user.getHeight() != -1 && user.getWeight() != -1
                && user.getRevenue() != -1 && user.getEmotion() != -1 && user.getTrade() != null;
        return complete ? 1 : 0;
    }

    public static int getAlbumState(ToUserRoomInfoResponse.ToUserRoom user) {
        // 1 when the photo list is non-null and holds at least one photo.
        return user.getPhoto() != null && !user.getPhoto().isEmpty() ? 1 : 0;
    }

    public static int getTagState(ToUserRoomInfoResponse.ToUserRoom user) {
        // Either talents (user_tag) or grouped tags (tag) count. One non-empty list is enough for
        // 1.
        return (user.getUser_tag() != null && !user.getUser_tag().isEmpty())
                || (user.getTag() != null && !user.getTag().isEmpty()) ? 1 : 0;
    }

    /** The voice introduction's state (0 none). */
    public static int getVoiceState(ToUserRoomInfoResponse.ToUserRoom user) {
        // With no voice intro the result is 0. Otherwise it is whatever state the voice intro
        // carries.
        return user.getVoiceintro() == null ? 0 : user.getVoiceintro().getState();
    }

    /** Keeps the profile's choices (keys) for the choice screens. */
    public static void refresh(ToUserRoomInfoResponse.ToUserRoom user) {
        // Every setter below gets a fresh list, possibly empty, so a cleared profile field also
        // clears the tracker's copy.
        UserInfoTracker tracker = UserInfoTracker.getInstance();
        List<String> languages = new ArrayList<>();
        if (user.getSpeak_lang() != null) {
            for (UserChoiceResponse.ChoiceItem item : user.getSpeak_lang()) {
                languages.add(item.getKey());
            }
        }
        tracker.setLanguages(languages);
        List<String> skills = new ArrayList<>();
        if (user.getUser_tag() != null) {
            for (Skill skill : user.getUser_tag()) {
                skills.add(skill.getKey());
            }
        }
        tracker.setSkills(skills);
        List<String> area = new ArrayList<>();
        ToUserRoomInfoResponse.LiveLocation location = user.getLive_location();
        // A city key is added only after a country key, so the list holds [], [country] or
        // [country, city].
        if (location != null && location.country != null) {
            area.add(location.country.getKey());
            if (location.city != null) {
                area.add(location.city.getKey());
            }
        }
        tracker.setArea(area);
        // The occupation is the trade id as a one-item string list, or an empty list when no trade
        // is set.
        tracker.setOccupations(user.getTrade() == null ? new ArrayList<>()
                : Collections.singletonList(String.valueOf(user.getTrade().getTrade_id())));
        List<List<String>> groups = new ArrayList<>();
        // Three buckets, for tag groups 1, 2 and 3.
        for (int i = 0; i < 3; i++) {
            groups.add(new ArrayList<>());
        }
        if (user.getTag() != null) {
            for (TagResponse.Tags group : user.getTag()) {
                // A group id is mapped to bucket id minus 1, so id 2 lands in groups.get(1), the
                // second class. Ids outside 1 to 3 and groups without tags are skipped.
                if (group.getId() >= 1 && group.getId() <= 3 && group.getTags() != null) {
                    for (TagResponse.ChildTag tag : group.getTags()) {
                        groups.get(group.getId() - 1).add(tag.getId());
                    }
                }
            }
        }
        tracker.setFirstClassTags(groups.get(0));
        tracker.setSecondClassTags(groups.get(1));
        tracker.setThirdClassTags(groups.get(2));
    }
}
