/*
 * Shows related comic recommendations, each with a cover, a name and a tag cloud. Tag names are
 * copied in list order from the comic's TagInfo list. On each bind a RelativeRecommendTagListener,
 * built from this adapter and that same list, is attached to the tag container.
 */
package com.zenlanor.suspensecat.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import co.lujun.androidtagview.TagContainerLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.ComicDetailInfo;
import com.zenlanor.suspensecat.bean.TagInfo;
import com.zenlanor.suspensecat.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class RelativeRecomendComicsAdapter extends BaseQuickAdapter<ComicDetailInfo, BaseViewHolder> {
    public RelativeRecomendComicsAdapter(int layoutResId, @Nullable List<ComicDetailInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ComicDetailInfo item) {
        // 更新漫画封面
        GlideApp.with(mContext)
                .load(item.getImgPath())
                .centerCrop()
                .roundCorners()
                .into((ImageView) helper.getView(R.id.iv_pic));
        // 更新漫画名
        helper.setText(R.id.tv_comics_name, item.getName());
        // 更新标签
        TagContainerLayout tagContainerLayout = helper.getView(R.id.tg_comic);
        // 关联推荐标签
        final ArrayList<TagInfo> tagInfoArrayList = item.getTagList();
        // Names are added in the order of tagInfoArrayList, so tag i in the container matches
        // TagInfo i. getTagList must not be null, and an empty list gives an empty tag cloud.
        ArrayList<String> tags = new ArrayList<String>();
        for (TagInfo tagInfo : tagInfoArrayList) {
            tags.add(tagInfo.getName());
        }
        tagContainerLayout.setTags(tags.toArray(new String[tags.size()]));
        // A new listener is set on every bind, replacing the one from the row's previous item, so
        // taps refer to the current comic's tag list.
        tagContainerLayout.setOnTagClickListener(new RelativeRecommendTagListener(this, tagInfoArrayList));

    }
}
