/*
 * Holds seven upload-related values: image and video identifiers, an image URL, a request id, an
 * upload address with its auth string, and an integer upload type. There is no declared
 * constructor, so every field starts as null or 0 until a setter or a direct assignment to the
 * public field fills it; getters return exactly what was stored.
 */
package com.meldatra.flower.http.model;

public class UploadStsModel {
    public String imageId;
    public String imageURL;
    public String requestId;
    public String uploadAddress;
    public String uploadAuth;
    /**
     * Unset, this reads 0; nothing in this class maps the number to named upload kinds.
     */
    public int uploadType;
    public String videoId;

    public String getImageId() {
        return imageId;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getUploadAddress() {
        return uploadAddress;
    }

    public String getUploadAuth() {
        return uploadAuth;
    }

    public int getUploadType() {
        return uploadType;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setUploadAddress(String uploadAddress) {
        this.uploadAddress = uploadAddress;
    }

    public void setUploadAuth(String uploadAuth) {
        this.uploadAuth = uploadAuth;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
