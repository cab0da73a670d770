// Stand-in for BaseRecyclerViewAdapterHelper 2.x (MultiItemEntity), which Maven Central does not serve.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
