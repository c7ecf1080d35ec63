/*
 * Opens CommentContentActivity for a tapped comic comment row. It passes the row's CommentInfo
 * under the COMMENT_INFO extra and starts the activity for a result with request code 1121. Before
 * launching, the tapped position is written to the activity's clickedPosition.
 */
package com.zenlanor.suspensecat.view.activity;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.bean.CommentInfo;

class ComicCommentItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final ComicContentActivity activity;

    ComicCommentItemClickListener(ComicContentActivity comicContentActivity) {
        this.activity = comicContentActivity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        this.activity.clickedPosition = position;
        CommentInfo commentInfo = (CommentInfo) adapter.getData().get(position);
        Intent intent = new Intent(this.activity, CommentContentActivity.class);
        intent.putExtra("COMMENT_INFO", commentInfo);
        this.activity.startActivityForResult(intent, 1121);
    }
}
