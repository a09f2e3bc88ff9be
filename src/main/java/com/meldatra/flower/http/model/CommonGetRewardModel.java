/*
 * Wraps a single list of WeeklySignResultModel entries, which stays null until set.
 */
package com.meldatra.flower.http.model;

import java.util.List;

public class CommonGetRewardModel {

    public List<WeeklySignResultModel> list;

    public List<WeeklySignResultModel> getList() {
        return list;
    }

    public void setList(List<WeeklySignResultModel> list) {
        this.list = list;
    }
}
