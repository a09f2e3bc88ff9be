/*
 * A response type that adds a single data payload to HttpBaseResponse. The payload class,
 * HomeTopIcon, holds a free-video count, two min/max number pairs and a list of image strings, all
 * stored exactly as supplied.
 */
package com.beltetix.quyouchat.bean;

import com.mt.http.net.HttpBaseResponse;

import java.util.List;

public class HomeTopIconHttpResponse extends HttpBaseResponse {
    /**
     * Null until setData is called, so callers must check it before reading the nested fields.
     */
    private HomeTopIcon data;

    public HomeTopIcon getData() {
        return data;
    }

    public void setData(HomeTopIcon data) {
        this.data = data;
    }

    /**
     * A static nested class, so it can be created without an enclosing response instance.
     */
    public static class HomeTopIcon {

        private int free_video_num;
        /**
         * Each min/max pair is stored as two independent ints and nothing checks their order; for
         * example, min 10 with max 5 is kept as is.
         */
        private int video_min_num;
        private int video_max_num;
        private int fadeMeet_min_num;
        private int fadeMeet_max_num;
        private List<String> img;

        public int getFree_video_num() {
            return free_video_num;
        }

        public void setFree_video_num(int free_video_num) {
            this.free_video_num = free_video_num;
        }

        public int getVideo_min_num() {
            return video_min_num;
        }

        public void setVideo_min_num(int video_min_num) {
            this.video_min_num = video_min_num;
        }

        public int getVideo_max_num() {
            return video_max_num;
        }

        public void setVideo_max_num(int video_max_num) {
            this.video_max_num = video_max_num;
        }

        public int getFadeMeet_min_num() {
            return fadeMeet_min_num;
        }

        public void setFadeMeet_min_num(int fadeMeet_min_num) {
            this.fadeMeet_min_num = fadeMeet_min_num;
        }

        public int getFadeMeet_max_num() {
            return fadeMeet_max_num;
        }

        public void setFadeMeet_max_num(int fadeMeet_max_num) {
            this.fadeMeet_max_num = fadeMeet_max_num;
        }

        public List<String> getImg() {
            return img;
        }

        public void setImg(List<String> img) {
            this.img = img;
        }
    }
}
