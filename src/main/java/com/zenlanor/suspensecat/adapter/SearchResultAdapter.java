/*
 * Shows comic search results with a name, the tag names joined by spaces, a status line and a
 * cover. The serialize status decides both whether an icon is shown and which status text fills
 * tv_statue.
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

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends BaseQuickAdapter<ResultComicContent, BaseViewHolder> {


    public SearchResultAdapter(int layoutResId, @Nullable List<ResultComicContent> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResultComicContent item) {
        // 更新Tag
        ArrayList<TagInfo> tagInfos = item.getTagList();
        // Each name is followed by two spaces, trailing ones included, so tags A and B give "A  B
        // ". An empty tag list gives an empty string, and a null list would throw.
        StringBuilder stringBuilder = new StringBuilder();
        for (TagInfo tagInfo : tagInfos) {
            stringBuilder.append(tagInfo.getName() + "  ");
        }

        // 更新漫画信息
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_tags, stringBuilder.toString());
        // Status 1 removes the icon (GONE) and shows the finished text. Any other value shows the
        // icon with the chapter text, and both branches set the text so recycled rows can't keep
        // old values.
        if (item.getSerializeStatus() == 1) {
            helper.setGone(R.id.iv_serialize_status, false)
                    .setText(R.id.tv_statue, item.getFinishedStatus());
        } else {
            helper.setGone(R.id.iv_serialize_status, true)
                    .setText(R.id.tv_statue, item.getChapterStatus());
        }

        GlideApp.with(mContext)
                .load(item.getImgPath())
                .centerCrop()
                .roundCorners()
                .into((ImageView) helper.getView(R.id.iv_pic));
    }
}
