/*
 * Binds column entries, one cover image and one name per row. The image is loaded by Glide,
 * center-cropped with no fade.
 */
package com.zenlanor.suspensecat.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.ColumnsInfo;
import com.zenlanor.suspensecat.glide.GlideApp;

import java.util.List;

public class ColumnsAdapter extends BaseQuickAdapter<ColumnsInfo, BaseViewHolder> {

    public ColumnsAdapter(int layoutResId, @Nullable List<ColumnsInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ColumnsInfo item) {
        GlideApp.with(mContext).load(item.getImgPath()).centerCrop().dontAnimate()
                .into((ImageView) helper.getView(R.id.iv_pic));
        helper.setText(R.id.tv_name, item.getName());
    }
}
