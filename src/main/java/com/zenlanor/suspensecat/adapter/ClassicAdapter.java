/*
 * Lists category tags and highlights the one at a chosen position with a selected background and
 * yellow text. All other tags get a transparent background and gray text.
 */
package com.zenlanor.suspensecat.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.ClassicTag;

import java.util.List;

public class ClassicAdapter extends BaseQuickAdapter<ClassicTag, BaseViewHolder> {

    //当前选中的位置
    private int selectedPosition;

    public ClassicAdapter(int layoutResId, @Nullable List<ClassicTag> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassicTag item) {
        helper.setText(R.id.tv_tag, item.getName());
        // selectedPosition starts at 0, so the first tag is highlighted until a different position
        // is set.
        if (selectedPosition == helper.getLayoutPosition()) {
            ((TextView) helper.getView(R.id.tv_tag)).setBackgroundResource(R.drawable.bg_btn_selected);

            ((TextView) helper.getView(R.id.tv_tag)).setTextColor(ContextCompat.getColor(mContext, R.color.colorYellow));
        } else {
            ((TextView) helper.getView(R.id.tv_tag)).setBackgroundResource(R.color.transparent);

            ((TextView) helper.getView(R.id.tv_tag)).setTextColor(ContextCompat.getColor(mContext, R.color.colorGray));
        }
    }

    /**
     * Only stores the position and does not notify. The caller must refresh the rows before the
     * highlight moves.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
