/*
 * Holds the mission page. getData returns MissionData, which carries the call kinds on offer,
 * their texts, the online range, an avatar and a list of MissionGirlFace entries. Both holders
 * implement Serializable, so a MissionData can be serialized whole together with its list.
 */
package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

import java.io.Serializable;
import java.util.List;

/** The mission page: the kinds of call on offer (3 voice, 4 video), their texts, online range, women to show. */
public class MissionResponse extends HttpBaseResponse {
    private MissionData data;

    public MissionData getData() {
        return data;
    }

    public static class MissionData implements Serializable {
        /**
         * An int array of call kinds, so search it rather than reading one slot; an offer of both
         * kinds gives two entries, such as 3 and 4.
         */
        private int[] type;
        private String video_txt;
        private String voice_txt;
        /**
         * The range is an array rather than two fields; callers index it, so check its length
         * before reading online[1].
         */
        private int[] online;
        private String appface;
        /**
         * MissionGirlFace must stay Serializable, or serializing MissionData fails once this list
         * holds entries.
         */
        private List<MissionGirlFace> girl_face;

        public int[] getType() {
            return type;
        }

        public String getVideo_txt() {
            return video_txt;
        }

        public String getVoice_txt() {
            return voice_txt;
        }

        public int[] getOnline() {
            return online;
        }

        public String getAppface() {
            return appface;
        }

        public List<MissionGirlFace> getGirl_face() {
            return girl_face;
        }
    }

    /** A woman shown on the page: avatar, city, introduction. */
    public static class MissionGirlFace implements Serializable {
        private String appface;
        private String city;
        private String intro;

        public String getAppface() {
            return appface;
        }

        public String getCity() {
            return city;
        }

        public String getIntro() {
            return intro;
        }
    }
}
