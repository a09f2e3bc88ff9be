/*
 * Shows one found user as a single row: avatar, nickname, an "ID:" line with a live tag, and a
 * level badge. Tapping the row opens that user's page, with the search page as the source label.
 */
package com.beltetix.quyouchat.newlike.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.http.SearchResultResponse;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.image.CommonUtils;
import com.bumptech.glide.Glide;

/** The user a number search found, as one row; the row opens the user's page. */
public class SearchResultAdapter extends BaseAdapter {
    private final Context context;
    private final SearchResultResponse.Search user;

    public SearchResultAdapter(Context context, SearchResultResponse.Search user) {
        this.context = context;
        this.user = user;
    }

    @Override
    public int getCount() {
        // There is always exactly one row, because the adapter holds one user.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return user;
    }

    @Override
    public long getItemId(int position) {
        // The user's uid serves as the row id, widened to long.
        return user.getUid();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_search_user, parent, false);
        // Glide loads the avatar into the row's image view again on every bind.
        Glide.with(context).load(user.getAppface()).into((ImageView) row.findViewById(R.id.item_search_user_appface));
        ((TextView) row.findViewById(R.id.item_search_user_nickname)).setText(user.getNickname());
        TextView info = row.findViewById(R.id.item_search_user_info);
        // The live tag is added only when isLive is 1; for uid 123 who is live, the line reads
        // "ID:123  直播中".
        info.setText("ID:" + user.getUid() + (user.getIsLive() == 1 ? "  直播中" : ""));
        CommonUtils.showLevel((TextView) row.findViewById(R.id.item_search_user_level), user.getSex(), user.getLevel(), user.getLevel());
        // The click listener is set on every bind, so a recycled row opens this user's page; the
        // uid is passed as a string.
        row.setOnClickListener(v -> Navigator.openUserPage(context, user.getUid() + "", user.getAppface(), "搜索页"));
        return row;
    }
}
