/*
 * Binds each ranked comic to a row with its name, its tag names joined into one line, its
 * formatted popularity total, a status line and its cover. The serialize status decides which
 * status text is shown and whether the status icon appears.
 */
package com.zenlanor.suspensecat.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.ResultComicContent;
import com.zenlanor.suspensecat.bean.TagInfo;
import com.zenlanor.suspensecat.glide.GlideApp;
import com.zenlanor.suspensecat.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

public class LeaderboardAdapter extends BaseQuickAdapter<ResultComicContent,BaseViewHolder> {


    public LeaderboardAdapter(int layoutResId, @Nullable List<ResultComicContent> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResultComicContent item) {
        ArrayList<TagInfo> tagList = item.getTagList();
        StringBuilder builder = new StringBuilder();
        // Each name is followed by two spaces, so tags "A" and "B" give "A  B  " with a trailing
        // gap, and an empty tag list gives an empty string.
        for (TagInfo tagInfo : tagList) {
            builder.append(tagInfo.getName()+"  ");
        }
        helper.setText(R.id.tv_comic_name,item.getName())
                .setText(R.id.tv_comic_tags,builder.toString())
                .setText(R.id.tv_view_num, DataUtils.formatCount(item.getPopularityTotal()));
        // Status 1 hides the icon with GONE and shows the finished-status text. Any other value
        // shows the icon and the chapter-status text.
        if (item.getSerializeStatus() == 1) {
            helper.setGone(R.id.iv_serialize_status,false)
                    .setText(R.id.tv_comic_status,item.getFinishedStatus());
        } else {
            helper.setGone(R.id.iv_serialize_status,true)
                    .setText(R.id.tv_comic_status,item.getChapterStatus());
        }
        // centerCrop fills the cover view, and dontAnimate skips Glide's fade-in transition.
        GlideApp.with(mContext)
                .load(item.getImgPath())
                .centerCrop()
                .dontAnimate()
                .into((ImageView) helper.getView(R.id.iv_comic_pic));
    }
}
