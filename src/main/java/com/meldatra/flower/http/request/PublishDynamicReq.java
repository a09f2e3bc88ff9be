/*
 * Carries the fields of a post being published: text, a type code, an optional video, a list of
 * images and circle identifiers, with nested ImageVo and Video holders for the media. The
 * constructor fills everything except privateContent. All fields are public, so the getters and
 * setters are just one way in, and the list and video are kept as the same references the caller
 * passes.
 */
package com.meldatra.flower.http.request;

import java.util.List;
import java.util.Objects;

public class PublishDynamicReq {

    public String content;
    public int type;
    public Video video;
    public String circleId;
    public String circleLabel;
    public List<ImageVo> imageVos;
    /**
     * The constructor does not set this, so it stays false unless setPrivateContent(true) is
     * called after construction.
     */
    public boolean privateContent;//是否仅自己可见

    /**
     * Parameter order differs from field order, with imageVos before circleId and circleLabel. The
     * two circle arguments are both Strings, so swapping them still compiles.
     */
    public PublishDynamicReq(String content, int type, Video video, List<ImageVo> imageVos, String circleId, String circleLabel) {
        this.content = content;
        this.type = type;
        this.video = video;
        this.imageVos = imageVos;
        this.circleId = circleId;
        this.circleLabel = circleLabel;
    }

    public String getCircleId() {
        return circleId;
    }

    public String getCircleLabel() {
        return circleLabel;
    }

    public String getContent() {
        return content;
    }

    public List<ImageVo> getImageVos() {
        return imageVos;
    }

    public int getType() {
        return type;
    }

    public Video getVideo() {
        return video;
    }

    public boolean isPrivateContent() {
        return privateContent;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setCircleLabel(String circleLabel) {
        this.circleLabel = circleLabel;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageVos(List<ImageVo> imageVos) {
        this.imageVos = imageVos;
    }

    public void setPrivateContent(boolean privateContent) {
        this.privateContent = privateContent;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    /**
     * An image whose identity is its url alone. Two instances with the same url but different
     * sizes are equal and hash alike, so a HashSet keeps one entry per url.
     */
    public static class ImageVo {
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            // Compares exact classes rather than using instanceof, so a subclass instance is never
            // equal to an ImageVo.
            if (obj == null || ImageVo.class != obj.getClass()) return false;
            ImageVo imageVo = (ImageVo) obj;
            return java.util.Objects.equals(url, imageVo.url);
        }

        public String size;
        public String url;

        public ImageVo() {
        }

        public ImageVo(String url, String size) {
            this.size = size;
            this.url = url;
        }

        public String getSize() {
            return size;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public int hashCode() {
            // Hashes url only, which matches equals. Two images with a null url are equal and hash
            // the same.
            return java.util.Objects.hash(url);
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Has only the implicit no-argument constructor, so every field starts as null or 0 until set
     * through a setter or a direct field write.
     */
    public static class Video {

        public String coverUrl;
        public long duration;
        public String size;
        public String videoId;

        public String getCoverUrl() {
            return coverUrl;
        }

        public long getDuration() {
            return duration;
        }

        public String getSize() {
            return size;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }
    }

}
