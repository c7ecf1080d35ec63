/*
 * Shows reading-history comics with name, tags, last chapter read and cover, and switches a
 * multi-select edit mode. In edit mode each row hides the continue-reading button and shows a
 * check image whose state comes from selectedStates at the row's adapter position; outside edit
 * mode it is the reverse. selectedStates starts null and is supplied by the caller through
 * setSelectedStates. It must be set, with one entry per row, before edit mode is turned on or
 * getSelectedCount is called.
 */
package com.zenlanor.suspensecat.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.ReadHistory;
import com.zenlanor.suspensecat.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class ReadHistoryAdapter extends BaseQuickAdapter<ReadHistory, BaseViewHolder> {
    private boolean editMode;
    // 用来保存多选状态
    private ArrayList<Boolean> selectedStates;

    public ReadHistoryAdapter(int layoutResId, @Nullable List<ReadHistory> data) {
        super(layoutResId, data);
    }

    /**
     * Only flips the flag and redraws. It neither creates nor resets selectedStates.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Counts the true entries. Unboxing means a null element throws, and so does calling this
     * before setSelectedStates.
     */
    public int getSelectedCount() {
        int count = 0;
        for (Boolean state : selectedStates) {
            if (state) {
                count++;
            }

        }
        return count;
    }

    /**
     * Returns the field itself, so changes a caller makes to the entries show only after something
     * calls notifyDataSetChanged.
     */
    public ArrayList<Boolean> getSelectedStates() {
        return selectedStates;
    }

    public void setSelectedStates(ArrayList<Boolean> selectedStates) {
        this.selectedStates = selectedStates;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, ReadHistory item) {
        holder.setText(R.id.tv_name, item.getComicName())
                .setText(R.id.tv_tags, item.getTagNames())
                .setText(R.id.tv_statue, "阅读至" + item.getCapterName())
                .addOnClickListener(R.id.ll_continue_read);
        GlideApp.with(mContext)
                .load(item.getComicCoverImage())
                .centerCrop()
                .roundCorners()
                .into((ImageView) holder.getView(R.id.iv_pic));

        // The lookup uses getAdapterPosition, which counts any header rows, so selectedStates must
        // be indexed by adapter position.
        if (editMode) {
            holder.setGone(R.id.ll_continue_read, false).setGone(R.id.iv_select, true);
            // 设置状态
            if (selectedStates.get(holder.getAdapterPosition())) {
                holder.setImageResource(R.id.iv_select, R.drawable.ic_checked_circle);
            } else {
                holder.setImageResource(R.id.iv_select, R.drawable.ic_unchecked_circle);
            }
        } else {
            holder.setGone(R.id.ll_continue_read, true).setGone(R.id.iv_select, false);
        }
    }

}
