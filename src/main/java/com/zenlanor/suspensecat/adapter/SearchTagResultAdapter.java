/*
 * Shows comics found by tag, each with a cover, a name and a status line chosen by the serialize
 * status.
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

public class SearchTagResultAdapter extends BaseQuickAdapter<ComicDetailInfo, BaseViewHolder> {

    public SearchTagResultAdapter(int layoutResId, @Nullable List<ComicDetailInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ComicDetailInfo item) {
        GlideApp.with(mContext)
                .load(item.getImgPath())
                .centerCrop()
                .roundCorners()
                .into((ImageView) helper.getView(R.id.iv_comic_pic));
        // 更新漫画信息
        helper.setText(R.id.tv_comics_name, item.getName());
        // Status 1 removes the icon and uses the finished text. Any other value shows the icon and
        // uses the chapter text. Both branches set the text, so a recycled row never keeps the
        // previous comic's status.
        if (item.getSerializeStatus() == 1) {
            helper.setGone(R.id.iv_serialize_status, false)
                    .setText(R.id.tv_serial_status, item.getFinishedStatus());
        } else {
            helper.setGone(R.id.iv_serialize_status, true)
                    .setText(R.id.tv_serial_status, item.getChapterStatus());
        }

    }
}
