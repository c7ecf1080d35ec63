// Stand-in written for this project, from the app's callers, for BaseRecyclerViewAdapterHelper's
// MultiItemEntity: a list item that tells BaseMultiItemQuickAdapter which row layout it uses.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
