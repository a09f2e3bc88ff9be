/*
 * ListView adapter over a room's rank list. It reuses row views and fills place, name, score and
 * avatar by position. A row whose uid is -1 is drawn as the empty-board line instead of a ranked
 * user.
 */
package com.beltetix.quyouchat.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.RoomRankHttpResponse;
import com.beltetix.quyouchat.image.ImageLoader;

import java.util.List;

/** A room's board: place, user and score; an empty board shows one line saying so. */
public class RoomRankAdapter extends BaseAdapter {
    /**
     * Kept by reference, not copied. getCount and getView read it on every call, so the owner
     * edits it and then notifies.
     */
    private final List<RoomRankHttpResponse.RoomRank> ranks;
    private final Context context;

    public RoomRankAdapter(List<RoomRankHttpResponse.RoomRank> ranks, Context context) {
        this.ranks = ranks;
        this.context = context;
    }

    @Override
    public int getCount() {
        return ranks.size();
    }

    @Override
    public Object getItem(int position) {
        return ranks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an id follows the row's place in the list, not the
        // user.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still carries the previous user's texts and avatar, which is why both
        // branches below set all four views.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_room_rank, parent, false);
        RoomRankHttpResponse.RoomRank rank = ranks.get(position);
        TextView place = view.findViewById(R.id.item_room_rank_place);
        TextView name = view.findViewById(R.id.item_room_rank_name);
        TextView score = view.findViewById(R.id.item_room_rank_score);
        ImageView avatar = view.findViewById(R.id.item_room_rank_avatar);
        // The uid -1 row clears place, score and avatar so nothing from a reused row shows beside
        // the empty-board text.
        if (rank.getUid() == -1) {
            place.setText("");
            name.setText(R.string.room_rank_empty);
            score.setText("");
            avatar.setImageDrawable(null);
            return view;
        }
        // Places are 1-based and come from list order, not from the score: position 0 shows "1",
        // position 4 shows "5".
        place.setText(String.valueOf(position + 1));
        name.setText(rank.getNickname());
        score.setText(String.valueOf(rank.getValue()));
        // With no avatar url the image is cleared rather than left over from a reused row.
        if (!TextUtils.isEmpty(rank.getAppface())) {
            ImageLoader.loadAvatar(avatar, rank.getAppface());
        } else {
            avatar.setImageDrawable(null);
        }
        return view;
    }
}
