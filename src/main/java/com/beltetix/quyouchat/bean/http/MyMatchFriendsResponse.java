package com.beltetix.quyouchat.bean.http;

import com.mt.http.net.HttpBaseResponse;

import java.util.List;

/** The uids of the user's friends (followed both ways). */
public class MyMatchFriendsResponse extends HttpBaseResponse {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
