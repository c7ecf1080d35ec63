/*
 * Binds recommended comics in a category: cover, name and a row of tag chips built from the
 * comic's tag list. Each row gets its own tag-click listener, which receives the adapter and that
 * row's TagInfo list.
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

public class ClassicRecomendAdapter extends BaseQuickAdapter<ComicDetailInfo, BaseViewHolder> {

    public ClassicRecomendAdapter(int layoutResId, @Nullable List<ComicDetailInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ComicDetailInfo item) {
        GlideApp.with(mContext).load(item.getImgPath()).centerCrop().dontAnimate()
                .into((ImageView) helper.getView(R.id.iv_pic));
        helper.setText(R.id.tv_comics_name, item.getName());

        TagContainerLayout tagContainerLayout = helper.getView(R.id.tg_comic);
        // A null tag list would throw in the loop below. An empty list gives an empty chip row.
        final ArrayList<TagInfo> tags = item.getTagList();
        ArrayList<String> tagsList = new ArrayList<>();
        // Names are copied in list order, so chip index i matches tags.get(i) in the listener.
        for (TagInfo tagInfo : tags) {
            tagsList.add(tagInfo.getName());
        }
        tagContainerLayout.setTags(tagsList.toArray(new String[tagsList.size()]));
        // A new listener is set on every bind, so a recycled row never keeps the tags of a comic
        // it showed before.
        tagContainerLayout.setOnTagClickListener(new ClassicRecomendTagListener(ClassicRecomendAdapter.this, tags));
    }
}
