/*
 * Shows the recharge products as item_pay_show cells followed by one item_pay_note row. The view
 * type is chosen by position. A tap on a product cell passes that product to the listener.
 */
package com.beltetix.quyouchat.pay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.pay.PayProduct;
import com.beltetix.quyouchat.recharge.PayItemSelectListener;

import java.util.List;

/**
 * The recharge products as cells (coins, price, a tip), then one row after them with the
 * recharge note; tapping a product buys it.
 */
public class PayProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types. NOTE is used only for the extra row after the products.
     */
    private static final int PRODUCT = 0;
    private static final int NOTE = 1;

    private final Context context;
    private final List<PayProduct> products;
    private final PayItemSelectListener listener;

    public PayProductAdapter(Context context, List<PayProduct> products, PayItemSelectListener listener) {
        this.context = context;
        this.products = products;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One row beyond the products for the note, so an empty list still shows the note.
        return products.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The note sits at index products.size(). With 3 products, positions 0 to 2 are products
        // and position 3 is the note.
        return position == products.size() ? NOTE : PRODUCT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == NOTE ? R.layout.item_pay_note : R.layout.item_pay_show;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The note row has no data to bind, and returning here also keeps products.get from being
        // called out of range.
        if (position == products.size()) {
            return;
        }
        PayProduct item = products.get(position);
        View view = holder.itemView;
        TextView tips = view.findViewById(R.id.recharge_item_first_charge_tips);
        // An empty or null tip hides the tip view. The text is still set, so a recycled cell never
        // keeps an old tip.
        tips.setVisibility(TextUtils.isEmpty(item.getRecharge_tips()) ? View.GONE : View.VISIBLE);
        tips.setText(item.getRecharge_tips());
        ((TextView) view.findViewById(R.id.item_pay_show_tv_value)).setText(item.getReference_name());
        ((TextView) view.findViewById(R.id.item_pay_show_tv_rmb)).setText(item.getPrice_name());
        view.setOnClickListener(v -> listener.onProductSelected(item));
    }
}
