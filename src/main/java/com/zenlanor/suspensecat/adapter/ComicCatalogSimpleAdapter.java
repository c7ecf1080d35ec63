/*
 * Shows a compact chapter list and highlights the chapter whose ID equals selectedId with a blue
 * background. The others get a white stroked background. setSelectedId moves the highlight and
 * redraws every row.
 */
package com.zenlanor.suspensecat.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.ComicCatalog;

import java.util.List;

/**
 * 展示漫画的章节列表的适配器
 */

public class ComicCatalogSimpleAdapter extends BaseQuickAdapter<ComicCatalog, BaseViewHolder> {

    //当前选中的章节ID
    private long selectedId;


    public ComicCatalogSimpleAdapter(int layoutResId, @Nullable List<ComicCatalog> data, long selectedId) {
        super(layoutResId, data);
        this.selectedId = selectedId;
    }

    @Override
    protected void convert(BaseViewHolder helper, ComicCatalog item) {
        // The highlight follows the ID, not the position, so it stays right when the list is
        // reordered.
        if (item.getId() == selectedId) {
            helper.setBackgroundRes(R.id.tv_name, R.color.colorBlue);
        } else {
            helper.setBackgroundRes(R.id.tv_name, R.drawable.bg_btn_white_stroke);
        }
        // Shows only the text before the first space: "Ch1 Title" becomes "Ch1". A name with no
        // space shows in full.
        helper.setText(R.id.tv_name, item.getName().split(" ")[0]);
    }

    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }
}
