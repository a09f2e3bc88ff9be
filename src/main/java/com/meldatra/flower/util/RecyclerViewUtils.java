/*
 * Wraps a caller's adapter in an anonymous adapter that forwards view creation and binding to it.
 * In setupWithHeader the wrapper adds one header position at the top. In setEmptyView it
 * substitutes one placeholder position while the inner adapter is empty. Each wrapper listens to
 * the inner adapter and answers every change with a full notifyDataSetChanged. setupWithHeader
 * also installs a LinearLayoutManager, while setEmptyView leaves the layout manager to the caller.
 */
package com.meldatra.flower.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows a list with a fixed header view above its rows, or with a view standing in while it has
 * no rows.
 */
public final class RecyclerViewUtils {
    /**
     * The wrapped adapter's own view types must differ from these two values; otherwise its rows
     * would be created as the header or the empty view.
     */
    private static final int HEADER = Integer.MIN_VALUE;
    private static final int EMPTY = Integer.MIN_VALUE + 1;

    private RecyclerViewUtils() {
    }

    /** The list shows the header, then the adapter's rows; the adapter's changes redraw the list. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void setupWithHeader(Context context, RecyclerView list, RecyclerView.Adapter adapter, View header) {
        // The raw adapter is assigned to a typed reference so its holders can be passed through;
        // this is unchecked, hence the suppression.
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = adapter;
        RecyclerView.Adapter<RecyclerView.ViewHolder> withHeader = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                if (viewType == HEADER) {
                    // The header gets full width and content height, since a bare View may lack
                    // RecyclerView layout params.
                    header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    return new RecyclerView.ViewHolder(header) {
                    };
                }
                return rows.onCreateViewHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Position 0 is the header and binds nothing; position n maps to inner row n - 1.
                // With 3 rows the count is 4, and position 2 binds inner row 1.
                if (position > 0) {
                    rows.onBindViewHolder(holder, position - 1);
                }
            }

            @Override
            public int getItemViewType(int position) {
                return position == 0 ? HEADER : rows.getItemViewType(position - 1);
            }

            @Override
            public int getItemCount() {
                return rows.getItemCount() + 1;
            }
        };
        // Without this observer the wrapper would never learn of inner changes. Range events are
        // widened to full refreshes, since their positions are one lower than the wrapper's.
        rows.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                withHeader.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                withHeader.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                withHeader.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                withHeader.notifyDataSetChanged();
            }
        });
        // The layout manager is set here, vertical by default, before the adapter is attached.
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(withHeader);
    }

    /** While the adapter has no rows the list shows the empty view; the adapter's changes redraw it. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void setEmptyView(Context context, RecyclerView list, RecyclerView.Adapter adapter, View empty) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = adapter;
        RecyclerView.Adapter<RecyclerView.ViewHolder> withEmpty = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // The empty view is wrapped as given, with no layout params set.
                if (viewType == EMPTY) {
                    return new RecyclerView.ViewHolder(empty) {
                    };
                }
                return rows.onCreateViewHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // When the inner adapter is empty, the only position is the placeholder, which has
                // nothing to bind; otherwise positions map one to one.
                if (rows.getItemCount() > 0) {
                    rows.onBindViewHolder(holder, position);
                }
            }

            @Override
            public int getItemViewType(int position) {
                // With no rows, the single position 0 reports EMPTY, so onCreateViewHolder builds
                // the placeholder.
                return rows.getItemCount() == 0 ? EMPTY : rows.getItemViewType(position);
            }

            @Override
            public int getItemCount() {
                // Never below 1: 0 rows gives 1 (the empty view), and 5 rows gives 5.
                return Math.max(1, rows.getItemCount());
            }
        };
        rows.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                withEmpty.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                withEmpty.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                withEmpty.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                withEmpty.notifyDataSetChanged();
            }
        });
        // No layout manager is set here, so the list must already have one.
        list.setAdapter(withEmpty);
    }
}
