/*
 * Lists past search keywords, one per row, with the delete icon registered as a child click so the
 * host can remove the entry that was tapped.
 */
package com.zenlanor.suspensecat.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.SearchHistory;

import java.util.List;

public class SearchHistoryAdapter extends BaseQuickAdapter<SearchHistory, BaseViewHolder> {
    public SearchHistoryAdapter(int layoutResId, @Nullable List<SearchHistory> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchHistory item) {
        // Only the delete icon is a child click. A tap elsewhere on the row goes to the adapter's
        // ordinary item click listener.
        helper.setText(R.id.tv_history, item.getKeyword())
                .addOnClickListener(R.id.iv_delete);

    }
}
