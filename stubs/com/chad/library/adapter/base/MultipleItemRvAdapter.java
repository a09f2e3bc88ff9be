// Stand-in for BaseRecyclerViewAdapterHelper 2.x (MultipleItemRvAdapter): getViewType picks, per item,
// the registered provider that gives the layout, binds the holder and handles item clicks (the
// adapter's own item listeners still run first when set).
package com.chad.library.adapter.base;

import android.view.ViewGroup;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.util.ProviderDelegate;

import java.util.List;

public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {
    protected ProviderDelegate mProviderDelegate;

    public MultipleItemRvAdapter(List<T> data) {
        super(data);
    }

    protected abstract int getViewType(T t);

    public abstract void registerItemProvider();

    // Subclasses call this at the end of their constructor, once their own fields are set.
    public void finishInitialize() {
        mProviderDelegate = new ProviderDelegate();
        registerItemProvider();
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = getItem(position);
        return item != null ? getViewType(item) : -255;
    }

    @Override
    protected V onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, provider(viewType).layout());
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void convert(V helper, T item) {
        BaseItemProvider<T, V> provider = provider(helper.getItemViewType());
        provider.mContext = mContext;
        provider.mData = mData;
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        provider.convert(helper, item, position);
        helper.itemView.setOnClickListener(v -> {
            int at = helper.getAdapterPosition() - getHeaderLayoutCount();
            if (getOnItemClickListener() != null) {
                getOnItemClickListener().onItemClick(this, v, at);
            }
            provider.onClick(helper, getItem(at), at);
        });
        helper.itemView.setOnLongClickListener(v -> {
            int at = helper.getAdapterPosition() - getHeaderLayoutCount();
            return provider.onLongClick(helper, getItem(at), at);
        });
    }

    @SuppressWarnings("unchecked")
    private BaseItemProvider<T, V> provider(int viewType) {
        BaseItemProvider<T, V> provider = mProviderDelegate.getItemProviders().get(viewType);
        if (provider == null) {
            throw new IllegalStateException("No provider registered for view type " + viewType + " in " + getClass().getName());
        }
        return provider;
    }
}
