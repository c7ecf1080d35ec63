/*
 * Shows a column's detail page as a mixed list. Picture rows load an image through Glide with an
 * auto-height listener. A book-list row embeds a nested RecyclerView driven by the
 * ColumnBookListAdapter passed in. Row types come from each ColumnDetailInfo and are mapped to
 * layouts in the constructor.
 */
package com.zenlanor.suspensecat.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.ColumnDetailInfo;
import com.zenlanor.suspensecat.glide.GlideApp;

import java.util.List;

/**
 * 专栏详情页面的适配器
 */

public class ColumnsDetailAdapter extends BaseMultiItemQuickAdapter<ColumnDetailInfo, BaseViewHolder> {

    /**
     * One instance, shared by every book-list row this adapter binds.
     */
    private ColumnBookListAdapter bookListAdapter;

    /**
     * Caches the decoded resource on disk and gives ColumnPictureAutoHeightListener the target
     * view, so it gets Glide's load callbacks.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        GlideApp.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.RESOURCE).listener(new ColumnPictureAutoHeightListener(imageView))
                .into(imageView);
    }

    public ColumnsDetailAdapter(List data, ColumnBookListAdapter bookListAdapter) {
        super(data);
        this.bookListAdapter = bookListAdapter;
        //1: 图片, 2: 书籍列表
        addItemType(ColumnDetailInfo.COLUMNPICTURE, R.layout.list_item_comic_content);
        // Types must be registered before rows bind, or the base class cannot choose a layout.
        addItemType(ColumnDetailInfo.COLUMNBOOKLIST, R.layout.list_item_column_book_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ColumnDetailInfo item) {
        // A type matching neither case binds nothing.
        switch (helper.getItemViewType()) {
            case ColumnDetailInfo.COLUMNPICTURE:
                loadImage(mContext, item.getImgPath(), helper.getView(R.id.iv_pic));
                break;
            case ColumnDetailInfo.COLUMNBOOKLIST:
                RecyclerView recyclerView = helper.getView(R.id.rv_list);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                // The same child adapter is attached on each bind. Its data is what the caller put
                // in it, not anything from item.
                recyclerView.setAdapter(bookListAdapter);
                break;
        }
    }
}
