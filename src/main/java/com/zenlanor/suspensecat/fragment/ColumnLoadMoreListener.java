/*
 * When the list adapter asks for more, this requests the page after ColumnsFragment's currentPage
 * from the fragment, twenty items per page.
 */
package com.zenlanor.suspensecat.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

class ColumnLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final ColumnsFragment fragment;

    ColumnLoadMoreListener(ColumnsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        fragment.loadPage(fragment.currentPage + 1, 20);
    }
}
