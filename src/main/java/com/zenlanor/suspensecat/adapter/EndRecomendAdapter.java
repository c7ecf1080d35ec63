/*
 * Binds each ComicDetailInfo to a ranked row showing its cover, its name, a two-digit rank from
 * the row position, and its tags as a tag container. Tag taps go to an EndRecommendTagListener
 * given this adapter and the item's TagInfo list.
 */
package com.zenlanor.suspensecat.adapter;

import android.support.annotation.Nullable;

import co.lujun.androidtagview.TagContainerLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.ComicDetailInfo;
import com.zenlanor.suspensecat.bean.TagInfo;
import com.zenlanor.suspensecat.glide.GlideApp;
import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;

import java.util.ArrayList;
import java.util.List;

public class EndRecomendAdapter extends BaseQuickAdapter<ComicDetailInfo, BaseViewHolder> {
    public EndRecomendAdapter(int layoutResId, @Nullable List<ComicDetailInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ComicDetailInfo item) {
        GlideApp.with(mContext)
                .load(item.getImgPath())
                .defaultOptions()
                .coverOptions()
                .into(((PorterShapeImageView) helper.getView(R.id.iv_comic_pic)));
        helper.setText(R.id.tv_comic_name, item.getName())
                .setText(R.id.tv_comic_rank, String.format("%02d", helper.getAdapterPosition() + 1));

        TagContainerLayout tagContainerLayout = helper.getView(R.id.tg_comic);
        // Names are copied in list order, so tag index i in the container matches tags.get(i). If
        // getTagList returns null, the for-each loop throws a NullPointerException.
        final ArrayList<TagInfo> tags = item.getTagList();
        List<String> stringList = new ArrayList<>();
        for (TagInfo tagInfo : tags) {
            stringList.add(tagInfo.getName());
        }
        tagContainerLayout.setTags(stringList.toArray(new String[stringList.size()]));
        // A new listener is set on every bind, so a recycled row reports the tags of the item now
        // shown.
        tagContainerLayout.setOnTagClickListener(new EndRecommendTagListener(this,tags));

    }
}
