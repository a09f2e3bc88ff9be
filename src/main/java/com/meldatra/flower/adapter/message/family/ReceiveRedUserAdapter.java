/*
 * Builds each row in code with no layout file: a horizontal LinearLayout holding the avatar, a
 * name that takes the spare width, and the amount at the end. Binding fills these three views from
 * the list entry at the position. The list is held as given, not copied, so its owner must notify
 * the adapter after changing it.
 */
package com.meldatra.flower.adapter.message.family;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meldatra.flower.http.model.ReceiveRedModel;
import com.meldatra.flower.widget.UserIconView;

import java.util.List;

/**
 * Who grabbed a red envelope, each with the share they got.
 */
public class ReceiveRedUserAdapter extends RecyclerView.Adapter<ReceiveRedUserAdapter.Holder> {
    private final Context context;
    private final List<ReceiveRedModel.ReceiveRedUserVosBean> users;

    public ReceiveRedUserAdapter(Context context, List<ReceiveRedModel.ReceiveRedUserVosBean> users) {
        this.context = context;
        this.users = users;
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final UserIconView avatar;
        final TextView name;
        final TextView value;

        Holder(LinearLayout row, UserIconView avatar, TextView name, TextView value) {
            super(row);
            this.avatar = avatar;
            this.name = name;
            this.value = value;
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Padding and the avatar size are raw pixels, not dp, so they look smaller on denser
        // screens.
        row.setPadding(30, 20, 30, 20);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        UserIconView avatar = new UserIconView(context);
        // The avatar is fixed at 100 by 100 pixels.
        row.addView(avatar, new LinearLayout.LayoutParams(100, 100));
        TextView name = new TextView(context);
        name.setPadding(20, 0, 0, 0);
        name.setTextColor(Color.parseColor("#232323"));
        // Width 0 with weight 1 lets the name fill the space between avatar and amount, pushing
        // the amount to the right edge.
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView value = new TextView(context);
        value.setTextColor(Color.parseColor("#f25542"));
        // Added with default params, so the amount takes only the width of its text.
        row.addView(value);
        return new Holder(row, avatar, name, value);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ReceiveRedModel.ReceiveRedUserVosBean user = users.get(position);
        holder.avatar.setUserIcon(user.getAvatar());
        holder.name.setText(user.getNickName());
        // Currency type 0 takes the first unit label, any other value the second; for example
        // value 5 with type 0 shows the number 5 followed by the first label.
        holder.value.setText(user.getRedValue() + (user.getCurrencyType() == 0 ? "钻石" : "花粉"));
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than throwing; the list view binds only positions
        // below this count.
        return users == null ? 0 : users.size();
    }
}
