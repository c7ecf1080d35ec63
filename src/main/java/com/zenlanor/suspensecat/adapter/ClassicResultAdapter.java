/*
 * Binds category search results: name, description, formatted total popularity, cover, and a
 * serialization label. The label text and icon visibility depend on the serialize status.
 */
package com.zenlanor.suspensecat.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.ComicDetailInfo;
import com.zenlanor.suspensecat.glide.GlideApp;
import com.zenlanor.suspensecat.util.DataUtils;

import java.util.List;

public class ClassicResultAdapter extends BaseQuickAdapter<ComicDetailInfo, BaseViewHolder> {

    public ClassicResultAdapter(int layoutResId, @Nullable List<ComicDetailInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ComicDetailInfo item) {
        helper.setText(R.id.tv_comic_name, item.getName())
                .setText(R.id.tv_comic_desc, item.getDescription())
                .setText(R.id.tv_serial_view, DataUtils.formatCount(item.getPopularityTotal()));
        // Status 1 hides the icon and shows the finished text. Any other value shows the icon and
        // the chapter text.
        if (item.getSerializeStatus() == 1) {
            helper.setGone(R.id.iv_serialize_status, false)
                    .setText(R.id.tv_serial_num, item.getFinishedStatus());
        } else {
            helper.setGone(R.id.iv_serialize_status, true)
                    .setText(R.id.tv_serial_num, item.getChapterStatus());
        }

        GlideApp.with(mContext).load(item.getImgPath()).centerCrop().dontAnimate()
                .into((ImageView) helper.getView(R.id.iv_comic_pic));
    }
}
