/*
 * Shows the local images the user picked as thumbnails when adding illustrations to a comic. Each
 * image is loaded by Glide from its file path and center-cropped. Each row has a delete button
 * whose taps go to the adapter's child-click listener.
 */
package com.zenlanor.suspensecat.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.glide.GlideApp;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * @Descrip 用于添加漫画界面配图的图片的适配器
 */

public class AddPictureAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    public AddPictureAdapter(int layoutResId, @Nullable List<LocalMedia> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia localMedia) {
        // dontAnimate skips Glide's fade, so a recycled row swaps its image at once.
        GlideApp.with(mContext).load(localMedia.getPath()).centerCrop().dontAnimate()
                .into((ImageView)helper.getView(R.id.iv_picture));
        helper.addOnClickListener(R.id.ib_delete_picture);
    }

    /**
     * Removes by list position, not by object, and then redraws every row. An index outside 0 to
     * size-1 makes the list throw.
     */
    public void removePicture(int index){
        getData().remove(index);
        notifyDataSetChanged();
    }
}
