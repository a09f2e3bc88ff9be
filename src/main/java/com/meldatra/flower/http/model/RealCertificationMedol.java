/*
 * Holds one record with an id, a user id, avatar and image references, an int status, a reason,
 * and creation and update times kept as Strings. Every field is public and has a getter and a
 * setter, and no value is checked or converted.
 */
package com.meldatra.flower.http.model;

public class RealCertificationMedol {

    public String avatar;
    public String backgroundImage;
    /**
     * createAt and updateAt are plain Strings; this class does no date parsing.
     */
    public String createAt;
    /**
     * id is a long and userId is an int, so moving a value from one to the other needs a cast.
     */
    public long id;
    public String image;
    public String reason;
    /**
     * An int code; this class does not define its values.
     */
    public int status;
    public String updateAt;
    public int userId;

    public String getAvatar() {
        return avatar;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getCreateAt() {
        return createAt;
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getReason() {
        return reason;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    public int getUserId() {
        return userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateAt(String updateAt) {
        this.updateAt = updateAt;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
