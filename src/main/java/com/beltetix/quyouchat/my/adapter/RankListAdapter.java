package com.beltetix.quyouchat.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.RoomRankHttpResponse;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.image.ImageLoader;

import java.util.List;

/**
 * Rows of a rank list: place, avatar, nickname and, when the board shows scores (showScore 1),
 * the value as charm or contribution. The page is the board's place among the ranking pages:
 * the goddess (charm) boards come first for gender 1 and last (from 4) for the others.
 */
public class RankListAdapter extends BaseAdapter {
    private final List<RoomRankHttpResponse.RoomRank> ranks;
    private final Context context;
    private final int showScore;
    private final int page;

    public RankListAdapter(List<RoomRankHttpResponse.RoomRank> ranks, Context context, int showScore, int page) {
        this.ranks = ranks;
        this.context = context;
        this.showScore = showScore;
        this.page = page;
    }

    private boolean isCharmBoard() {
        return AppSession.getInstance().getGender() == 1 ? page < 5 : page >= 4;
    }

    @Override
    public int getCount() {
        return ranks.size();
    }

    @Override
    public RoomRankHttpResponse.RoomRank getItem(int position) {
        return ranks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_rank_row, parent, false);
        RoomRankHttpResponse.RoomRank rank = ranks.get(position);
        ((TextView) view.findViewById(R.id.item_rank_row_place)).setText(String.valueOf(position + 1));
        ((TextView) view.findViewById(R.id.item_rank_row_name)).setText(rank.getNickname());
        ImageLoader.loadAvatar((ImageView) view.findViewById(R.id.item_rank_row_avatar), rank.getAppface());
        TextView value = view.findViewById(R.id.item_rank_row_value);
        value.setVisibility(showScore == 1 ? View.VISIBLE : View.GONE);
        value.setText((isCharmBoard() ? "魅力 " : "贡献 ") + rank.getValue());
        return view;
    }
}
