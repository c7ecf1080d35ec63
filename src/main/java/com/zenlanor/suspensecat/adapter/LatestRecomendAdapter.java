/*
 * Binds each comic to a row with its cover, its name and a tag strip built from the comic's tag
 * list. Tag clicks go to a listener that holds this adapter and that same list.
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

public class LatestRecomendAdapter extends BaseQuickAdapter<ComicDetailInfo, BaseViewHolder> {
    public LatestRecomendAdapter(int layoutResId, @Nullable List<ComicDetailInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ComicDetailInfo item) {
        GlideApp.with(mContext)
                .load(item.getImgPath())
                .centerCrop()
                .dontAnimate()
                .into((ImageView) helper.getView(R.id.iv_pic));
        helper.setText(R.id.tv_comics_name, item.getName());
        TagContainerLayout tagContainerLayout = helper.getView(R.id.tg_comic);
        ArrayList<TagInfo> tagInfos = item.getTagList();
        ArrayList<String> tags = new ArrayList<>();
        // Names are copied in list order, so the string at index i and tagInfos.get(i) describe
        // the same tag, and a tapped position can be mapped back to its TagInfo.
        for (TagInfo tagInfo : tagInfos) {
            tags.add(tagInfo.getName());
        }
        tagContainerLayout.setTags(tags.toArray(new String[tags.size()]));
        // A fresh listener is set on each bind because the row's tags change with the item it
        // shows.
        tagContainerLayout.setOnTagClickListener(new LatestRecommendTagListener(this,tagInfos));
    }
}
