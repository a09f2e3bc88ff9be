/*
 * Groups a list of MediaInfo items under a folder id, name and cover string, with a check flag
 * that defaults to false.
 */
package com.meldatra.flower.http.model;

import java.util.ArrayList;

public class MediaFolder {

    public String folderName;
    public int folderId;
    public String folderCover;
    public boolean isCheck;
    public ArrayList<MediaInfo> mediaInfoList;


    /**
     * Keeps the passed list reference itself, so later changes to that list show through
     * getMediaInfoList.
     */
    public MediaFolder(int id, String name, String cover, ArrayList<MediaInfo> data) {
        folderId = id;
        folderName = name;
        folderCover = cover;
        mediaInfoList = data;
    }


    public String getFolderCover() {
        return folderCover;
    }

    public int getFolderId() {
        return folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public ArrayList<MediaInfo> getMediaInfoList() {
        return mediaInfoList;
    }

    /**
     * The constructor does not set isCheck, so a new folder starts unchecked.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setFolderCover(String folderCover) {
        this.folderCover = folderCover;
    }

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setMediaInfoList(ArrayList<MediaInfo> MediaInfoList) {
        this.mediaInfoList = MediaInfoList;
    }

}
