/*
 * Maps items to view types and builds their holders; as written, type returns 0,
 * onCreateViewHolder and getFrom return null, and clicks do nothing.
 */
package com.beltetix.quyouchat.bean.recyclerview;

import android.view.View;

public class ListTypeFactory {

    public int type(Visitable visitable) {
        return 0;
    }

    public BetterViewHolder onCreateViewHolder(View itemView, int viewType) {
        return null;
    }

    public void clickItem(int type) {
        
    }

    public String getFrom() {
        return null;
    }
}
