// Stand-in for BaseRecyclerViewAdapterHelper 2.x (entity.MultiItemEntity): an item telling its view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
