/*
 * Holds one page of a content feed: a list of ContentVo posts, an optional ContentBanner, an
 * optional OfficialContentVo, a CircleAnnounce, a cursor string and a VIP type. ContentVo is the
 * per-post record, carrying a list of ImageVosBean images, an optional VideoBean and a list of
 * labels; OfficialContentVo reuses ContentVo.ImageVosBean for its own images. Through covertBanner
 * and covertOffcial, a ContentVo can also carry a ContentBanner or an OfficialContentVo besides
 * its own post fields. Posts compare and hash by contentId alone, so collections treat two posts
 * with the same id as one.
 */
package com.meldatra.flower.http.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.List;

public class DynamicListModel {


    public ContentBanner getContentBanner() {
        return contentBanner;
    }

    public String getCursor() {
        return cursor;
    }

    public List<ContentVo> getContentVoList() {
        return contentVoList;
    }

    public OfficialContentVo getOfficialContentVo() {
        return officialContentVo;
    }

    public void setContentBanner(ContentBanner contentBanner) {
        this.contentBanner = contentBanner;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setContentVoList(List<ContentVo> contentVoList) {
        this.contentVoList = contentVoList;
    }

    public void setOfficialContentVo(OfficialContentVo officialContentVo) {
        this.officialContentVo = officialContentVo;
    }

    /**
     * Each of these page-level fields is null until set; an absent banner, official post or
     * announcement stays null.
     */
    public ContentBanner  contentBanner;
    public List<ContentVo> contentVoList;
    public OfficialContentVo  officialContentVo;
    /**
     * Opaque string, only stored and returned here.
     */
    public String cursor;
    public CircleAnnounce  circleAnnouncement;
    /**
     * Defaults to -1 rather than 0, so a page whose VIP type was never set is distinct from one
     * set to 0.
     */
    public int vipType = -1;

    public CircleAnnounce getCircleAnnouncement() {
        return circleAnnouncement;
    }

    public void setCircleAnnouncement(CircleAnnounce circleAnnouncement) {
        this.circleAnnouncement = circleAnnouncement;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    /**
     * Pairs a cmd string with an image URL string; nothing here checks or runs the cmd.
     */
    public static class ContentBanner {

        public String cmd;

        public String imageUrl;

        public String getCmd() {
            return cmd;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setCmd(String cmd) {
            this.cmd = cmd;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }

    /**
     * Standalone post record that shares the image type of ContentVo but not its equality rules:
     * it keeps the default Object identity, so two instances with the same contentId are not
     * equal.
     */
    public static class OfficialContentVo{
        public int commentNum;
        public String content;
        public String contentId;
        public long createTimestamp;
        /**
         * Uses ContentVo.ImageVosBean, so images here and in regular posts have the same size and
         * url strings.
         */
        public List<ContentVo.ImageVosBean> imageVos;
        public boolean likeFlag;
        public int likeNum;
        public String  nickname;
        public boolean showFlag;
        /**
         * Two primitive booleans in this record, likeFlag and commentFlag, read false whenever
         * never set.
         */
        public String userId;
        public boolean commentFlag;

        public int getCommentNum() {
            return commentNum;
        }

        public String getContent() {
            return content;
        }

        public String getContentId() {
            return contentId;
        }

        public long getCreateTimestamp() {
            return createTimestamp;
        }

        public List<ContentVo.ImageVosBean> getImageVos() {
            return imageVos;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUserId() {
            return userId;
        }

        public boolean isCommentFlag() {
            return commentFlag;
        }

        public boolean isLikeFlag() {
            return likeFlag;
        }

        public boolean isShowFlag() {
            return showFlag;
        }

        public void setCommentFlag(boolean commentFlag) {
            this.commentFlag = commentFlag;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public void setCreateTimestamp(long createTimestamp) {
            this.createTimestamp = createTimestamp;
        }

        public void setImageVos(List<ContentVo.ImageVosBean> imageVos) {
            this.imageVos = imageVos;
        }

        public void setLikeFlag(boolean likeFlag) {
            this.likeFlag = likeFlag;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setShowFlag(boolean showFlag) {
            this.showFlag = showFlag;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }


    /**
     * Per-post record. Equality and hashing depend only on contentId, so updating likeNum,
     * commentNum or likeFlag on one object does not change how it matches an older copy with the
     * same id.
     */
    public static class ContentVo {
        public int age;
        public int gender;
        public int vipLevel;
        public boolean concerned;
        public long createTimestamp;
        public int richLevel;
        /**
         * Uses the label type CircleTagList.CircleLabel; the list is stored by reference and may
         * be null.
         */
        public List<CircleTagList.CircleLabel>  labelList;

        public String city;
        public String content;
        public String contentId;
        public String nickname;
        public String userId;
        public String professional;
        public String avatar;
        public int commentNum;
        public int likeNum;
        /**
         * Plain int counters, like commentNum and likeNum; nothing here keeps them in step with
         * likeFlag or any list.
         */
        public int     privateContentReadNum;
        /**
         * Plain int with no mapping defined here; which of video or imageVos is filled is not tied
         * to it by this class.
         */
        public int     type;
        public VideoBean  video;
        public boolean   privateContent;
        public List<ImageVosBean> imageVos;
        public boolean   likeFlag;
        /**
         * Set only through covertBanner and covertOffcial and read through getmBanner and getmOff;
         * both stay null unless those methods are called, and nothing here checks that only one is
         * set.
         */
        public ContentBanner  mBanner;
        public OfficialContentVo  mOff;
        /**
         * Unlike the other models, this mLevel has both a getter and a setter.
         */
        public int mLevel;

        /**
         * Stores the given banner reference as is, replacing any earlier one; passing null clears
         * it.
         */
        public void covertBanner(ContentBanner Banner){
            this.mBanner = Banner;
        }

        /**
         * Stores the given official post reference as is, replacing any earlier one; passing null
         * clears it.
         */
        public void covertOffcial(OfficialContentVo off){
            this.mOff = off;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            // Non-ContentVo arguments, including null, give false.
            if(obj instanceof ContentVo){
                ContentVo mo = (ContentVo) obj;
                // TextUtils.equals returns true when both ids are null or both hold the same
                // characters, so two posts with no contentId count as equal; for example ids "p7"
                // and "p7" match, while "p7" and null do not.
                return TextUtils.equals(mo.getContentId(),this.getContentId());
            }
            return false;
        }

        @Override
        public int hashCode() {
            // A null id hashes to 0, which agrees with equals treating two null ids as equal;
            // equal non-null ids give equal String hashes.
            String id = getContentId();
            return id == null ? 0 : id.hashCode();
        }

        public int getAge() {
            return age;
        }

        public int getGender() {
            return gender;
        }

        public boolean isConcerned() {
            return concerned;
        }

        public long getCreateTimestamp() {
            return createTimestamp;
        }

        public int getRichLevel() {
            return richLevel;
        }

        public List<CircleTagList.CircleLabel> getLabelList() {
            return labelList;
        }

        public String getCity() {
            return city;
        }

        public String getContent() {
            return content;
        }

        public String getContentId() {
            return contentId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getProfessional() {
            return professional;
        }

        public String getUserId() {
            return userId;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public boolean isLikeFlag() {
            return likeFlag;
        }

        public int getPrivateContentReadNum() {
            return privateContentReadNum;
        }

        public int getType() {
            return type;
        }

        public VideoBean getVideo() {
            return video;
        }

        public List<ImageVosBean> getImageVos() {
            return imageVos;
        }

        public boolean isPrivateContent() {
            return privateContent;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setConcerned(boolean concerned) {
            this.concerned = concerned;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public void setCreateTimestamp(long createTimestamp) {
            this.createTimestamp = createTimestamp;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setLikeFlag(boolean likeFlag) {
            this.likeFlag = likeFlag;
        }

        public void setLabelList(List<CircleTagList.CircleLabel> labelList) {
            this.labelList = labelList;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public void setPrivateContent(boolean privateContent) {
            this.privateContent = privateContent;
        }

        public void setPrivateContentReadNum(int privateContentReadNum) {
            this.privateContentReadNum = privateContentReadNum;
        }

        public void setImageVos(List<ImageVosBean> imageVos) {
            this.imageVos = imageVos;
        }

        public void setProfessional(String professional) {
            this.professional = professional;
        }

        public void setRichLevel(int richLevel) {
            this.richLevel = richLevel;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setVideo(VideoBean video) {
            this.video = video;
        }

        public int getVipLevel() {
            return vipLevel;
        }

        public void setVipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
        }

        /**
         * Returns the banner set by covertBanner, or null if that method was never called.
         */
        public ContentBanner getmBanner() {
            return mBanner;
        }

        /**
         * Returns the official post set by covertOffcial, or null if that method was never called.
         */
        public OfficialContentVo getmOff() {
            return mOff;
        }

        public int getmLevel() {
            return mLevel;
        }

        public void setmLevel(int mLevel) {
            this.mLevel = mLevel;
        }

        /**
         * Image entry holding size and url as strings; size is not parsed here.
         */
        public static class ImageVosBean {
            public String size;
            public String url;

            public String getSize() {
                return size;
            }

            public String getUrl() {
                return url;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Video entry with a cover URL, duration, size, video id and play auth string. Only
         * coverUrl, duration and size have setters; videoId and playAuth change only through their
         * public fields.
         */
        public static class VideoBean{
            public String coverUrl;
            /**
             * Plain int with no unit stated here; it reads 0 when never set.
             */
            public int duration;
            public String size;
            public String videoId;
            public String playAuth;

            public String getCoverUrl() {
                return coverUrl;
            }

            public int getDuration() {
                return duration;
            }

            public String getPlayAuth() {
                return playAuth;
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

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public void setSize(String size) {
                this.size = size;
            }

        }

    }
}
