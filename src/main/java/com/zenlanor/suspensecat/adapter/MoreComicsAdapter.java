/*
 * Binds each comic to a row with its cover, its name and a status line. The serialize status
 * chooses the status text and whether the status icon is shown.
 */
package com.zenlanor.suspensecat.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.ComicDetailInfo;
import com.zenlanor.suspensecat.glide.GlideApp;

import java.util.List;

public class MoreComicsAdapter extends BaseQuickAdapter<ComicDetailInfo,BaseViewHolder> {

    public MoreComicsAdapter(int layoutResId, @Nullable List<ComicDetailInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ComicDetailInfo item) {
        // centerCrop fills the cover view, and dontAnimate skips Glide's fade-in transition.
        GlideApp.with(mContext)
                .load(item.getImgPath())
                .centerCrop()
                .dontAnimate()
                .into((ImageView) helper.getView(R.id.iv_comic_pic));
        helper.setText(R.id.tv_comics_name,item.getName());
        // Status 1 hides the status icon with GONE and shows getFinishedStatus. Every other value
        // shows the icon and getChapterStatus.
        if (item.getSerializeStatus() == 1) {
            helper.setGone(R.id.iv_serialize_status,false)
                    .setText(R.id.tv_serial_status,item.getFinishedStatus());
        } else {
            helper.setGone(R.id.iv_serialize_status,true)
                    .setText(R.id.tv_serial_status,item.getChapterStatus());
        }
    }
}
