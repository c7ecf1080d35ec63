/*
 * Binds the books in a column's book list: cover, name, and up to three tag names joined by
 * spaces. Each row has a read button whose taps go to the adapter's child-click listener.
 */
package com.zenlanor.suspensecat.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.ComicDetailInfo;
import com.zenlanor.suspensecat.bean.TagInfo;
import com.zenlanor.suspensecat.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 专栏的书籍列表适配器
 *
 */

public class ColumnBookListAdapter extends BaseQuickAdapter<ComicDetailInfo, BaseViewHolder> {

    public ColumnBookListAdapter(int layoutResId, @Nullable List<ComicDetailInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ComicDetailInfo item) {
        GlideApp.with(mContext).load(item.getImgPath()).centerCrop().dontAnimate()
                .into((ImageView) helper.getView(R.id.iv_pic));

        helper.setText(R.id.tv_name, item.getName());

        //书籍的标签
        ArrayList<TagInfo> tagList = item.getTagList();
        // Each name is followed by a space, so the text keeps a trailing space. For tags A, B, C,
        // D the result is "A B C ".
        StringBuilder tagContent = new StringBuilder();

        //只取标签列表前三个
        if (tagList.size() <= 3) {
            for (TagInfo tagInfo : tagList) {
                tagContent.append(tagInfo.getName() + " ");
            }
        } else {
            // Only reached with more than three tags, so indexes 0 to 2 always exist.
            for (int i = 0; i < 3; i++) {
                tagContent.append(tagList.get(i).getName() + " ");
            }
        }
        helper.setText(R.id.tv_tags, tagContent.toString());
        // The read button reports through the child-click listener, not the row click.
        helper.addOnClickListener(R.id.btn_read);
    }
}
