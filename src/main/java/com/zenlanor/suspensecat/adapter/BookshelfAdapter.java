/*
 * Binds the user's bookshelf entries: cover, title and a serialization label. It also keeps an
 * edit mode in which each book shows a checked or unchecked circle. Selection lives in a Boolean
 * list held by the adapter and matched to books by adapter position. The caller fills it through
 * setSelectedStates before turning edit mode on, and reads it back with getSelectedStates or
 * getSelectedCount.
 */
package com.zenlanor.suspensecat.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.BookShelfInfo;
import com.zenlanor.suspensecat.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 书架适配器
 */

public class BookshelfAdapter extends BaseQuickAdapter<BookShelfInfo, BaseViewHolder> {

    //是否为编辑模式
    private boolean editMode;

    //书架上每一本书的选中状态
    private ArrayList<Boolean> selectedStates = new ArrayList<>();

    public BookshelfAdapter(int layoutResId, @Nullable List<BookShelfInfo> data) {
        super(layoutResId, data);
    }

    /**
     * Every row is rebound so the select icons appear or vanish together.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * 获取当前书架选中的书的数量
     */
    public int getSelectedCount() {
        // Counts the true entries, so [true, false, true] gives 2.
        int count = 0;
        for (boolean selected : selectedStates) {
            if (selected) {
                count++;
            }
        }
        return count;
    }

    public ArrayList<Boolean> getSelectedStates() {
        // Returns the live internal list, so changes the caller makes to it reach the adapter
        // without a refresh.
        return selectedStates;
    }

    public void setSelectedStates(ArrayList<Boolean> selectedStates) {
        // The values are copied into the adapter's own list. Later edits to the list the caller
        // passed in do not reach the adapter.
        this.selectedStates.clear();
        this.selectedStates.addAll(selectedStates);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, BookShelfInfo item) {
        helper.setText(R.id.tv_comics_name, item.getCartoons().getName());
        // Status 1 hides the serialize icon and shows the finished text. Any other value shows the
        // icon with the chapter text.
        if (item.getCartoons().getSerializeStatus() == 1) {
            helper.setGone(R.id.iv_serialize_status, false)
                    .setText(R.id.tv_serial_status, item.getCartoons().getFinishedStatus());
        } else {
            helper.setGone(R.id.iv_serialize_status, true)
                    .setText(R.id.tv_serial_status, item.getCartoons().getChapterStatus());
        }

        GlideApp.with(mContext).load(item.getCartoons().getImgPath()).centerCrop().dontAnimate()
                .into((ImageView) helper.getView(R.id.iv_comic_pic));

        if (editMode) {
            helper.setGone(R.id.iv_select, true);
            // The state list must hold an entry for every position in edit mode, or get throws
            // IndexOutOfBoundsException.
            if (selectedStates.get(helper.getAdapterPosition())) {
                helper.setImageResource(R.id.iv_select, R.drawable.ic_checked_circle_filling);
            } else {
                helper.setImageResource(R.id.iv_select, R.drawable.ic_unchecked_circle_filling);
            }
        } else {
            helper.setGone(R.id.iv_select, false);
        }

    }
}
