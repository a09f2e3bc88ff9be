/*
 * Binds recharge packages to item_pay_pkg cards in a RecyclerView and reports a buy tap to the
 * listener as type 1 with the package. Holders are recycled, so onBindViewHolder resets every
 * state it can change (background, enabled button, timer visibility) on each bind. The layout's
 * own background is kept in the view's tag for that purpose.
 */
package com.beltetix.quyouchat.pay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.http.pay.PayPkgResponse;
import com.beltetix.quyouchat.pay.view.PayTimeView;
import com.beltetix.quyouchat.recharge.PayItemSelectListener;

import java.util.List;

/**
 * Recharge packages as cards: title, subtitle, price and, for a package on sale for a while, the
 * time left. Tapping buy buys one package (type 1); an expired package can't be bought.
 */
public class PayPkgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<PayPkgResponse.PayPkg> packages;
    private final PayItemSelectListener listener;

    public PayPkgAdapter(Context context, List<PayPkgResponse.PayPkg> packages, PayItemSelectListener listener) {
        this.context = context;
        this.packages = packages;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_pay_pkg, parent, false);
        // Saves the layout's default background, so a card recycled from a coloured package can
        // get it back.
        itemView.setTag(itemView.getBackground());
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PayPkgResponse.PayPkg pkg = packages.get(position);
        View view = holder.itemView;
        // A non-empty bgcolor must be a string Color.parseColor accepts, such as #FF8800.
        // Otherwise the layout's saved background is restored.
        if (!TextUtils.isEmpty(pkg.getBgcolor())) {
            view.setBackground(new ColorDrawable(Color.parseColor(pkg.getBgcolor())));
        } else {
            view.setBackground((Drawable) view.getTag());
        }
        ((TextView) view.findViewById(R.id.item_pay_pkg_title)).setText(pkg.getTitle());
        ((TextView) view.findViewById(R.id.item_pay_pkg_subtitle)).setText(pkg.getSubtitle());
        TextView buy = view.findViewById(R.id.item_pay_pkg_buy);
        buy.setText("¥" + pkg.getPaycoin() + " 购买");
        // Re-enabled on every bind because a recycled card may have been disabled by an earlier
        // package's timer callback.
        buy.setEnabled(true);
        PayTimeView timeView = view.findViewById(R.id.item_pay_pkg_time);
        // The timer shows only for a positive countdown. A countdown of 0 hides it and leaves the
        // button enabled.
        timeView.setVisibility(pkg.getCountdown() > 0 ? View.VISIBLE : View.GONE);
        if (pkg.getCountdown() > 0) {
            // The callback given to PayTimeView disables this card's buy button whenever the view
            // invokes it.
            timeView.setData(null, pkg.getCountdown(), pkg.getCountdownGetTime(), position, tag -> buy.setEnabled(false));
        }
        // The click captures this bind's package, so a recycled card never reports an earlier one.
        buy.setOnClickListener(v -> listener.onPackageSelected(1, pkg));
    }
}
