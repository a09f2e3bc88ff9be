/*
 * Request to post a family group announcement, made of the family id, the announcement text, an
 * optional existing announcement id, a toTop flag and a list of pictures typed as
 * PublishDynamicReq.ImageVo.
 */
package com.meldatra.flower.http.request;

import java.util.List;

public class PostFamilyAnnounceReq {
    public int familyId;
    public String groupAnnouncement;
    /**
     * A boxed Long, so it can be null, and the constructor passes through whatever the caller
     * gives, null included.
     */
    public Long groupAnnouncementId;
    public boolean toTop;
    /**
     * Borrows the ImageVo nested type from PublishDynamicReq. The list is stored by reference, not
     * copied, so later edits to it by the caller show up here.
     */
    public List<PublishDynamicReq.ImageVo> groupPictures;

    /**
     * All five fields must be given here, since there is no shorter constructor, and a null Long
     * is accepted for the announcement id.
     */
    public PostFamilyAnnounceReq(int familyId, String groupAnnouncement, Long groupAnnouncementId, boolean toTop, List<PublishDynamicReq.ImageVo> groupPictures) {
        this.familyId = familyId;
        this.groupAnnouncement = groupAnnouncement;
        this.groupAnnouncementId = groupAnnouncementId;
        this.toTop = toTop;
        this.groupPictures = groupPictures;
    }

    public int getFamilyId() {
        return familyId;
    }

    public String getGroupAnnouncement() {
        return groupAnnouncement;
    }

    public Long getGroupAnnouncementId() {
        return groupAnnouncementId;
    }

    public List<PublishDynamicReq.ImageVo> getGroupPictures() {
        return groupPictures;
    }

    public boolean isToTop() {
        return toTop;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public void setGroupAnnouncement(String groupAnnouncement) {
        this.groupAnnouncement = groupAnnouncement;
    }

    public void setGroupAnnouncementId(Long groupAnnouncementId) {
        this.groupAnnouncementId = groupAnnouncementId;
    }

    public void setGroupPictures(List<PublishDynamicReq.ImageVo> groupPictures) {
        this.groupPictures = groupPictures;
    }

    public void setToTop(boolean toTop) {
        this.toTop = toTop;
    }
}
