/*
 * Lists a comic's chapters with the name, formatted view count, and an icon showing read or new.
 * Read state comes from a list of chapter IDs handed in by the caller.
 */
package com.zenlanor.suspensecat.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.ComicCatalog;
import com.zenlanor.suspensecat.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

public class ComicCatalogAdapter extends BaseQuickAdapter<ComicCatalog, BaseViewHolder> {

    //已读过的章节ID列表
    private ArrayList<Long> readCatalogIds;

    public ComicCatalogAdapter(int layoutResId, @Nullable List<ComicCatalog> data, ArrayList<Long> readCatalogIds) {
        super(layoutResId, data);
        // Keeps a reference, not a copy. IDs the caller adds later show as read after the next
        // refresh.
        this.readCatalogIds = readCatalogIds;
    }

    @Override
    protected void convert(BaseViewHolder helper, ComicCatalog item) {
        //需要处理阅读状态的显示
        if (readCatalogIds.contains(item.getId())) {
            // List.contains matches by equals, so only an ID in readCatalogIds with the same value
            // marks the row read.
            helper.setImageResource(R.id.iv_status, R.drawable.ic_readed);
        } else {
            helper.setImageResource(R.id.iv_status, R.drawable.ic_new);
        }
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_view_num, DataUtils.formatCount(item.getPageView()));
    }
}
