package com.zenlanor.suspensecat.fragment;

import android.view.View;

import com.zenlanor.suspensecat.CatApplication;

// 按当前排序方式重新加载评论
class CommentLoadMoreClickListener implements View.OnClickListener {

    final ComicCommentsFragment fragment;

    CommentLoadMoreClickListener(ComicCommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // comicId -1 means no comic is set, so nothing is loaded.
        if(fragment.comicId != -1){
            // Reloads page 1 in the current order. The argument pairs must stay the same as in
            // ComicCommentDeleteCallback.
            if(fragment.commentOrder == 1){
                fragment.loadComments(CatApplication.getToken(), 1, fragment.comicId, 1, "", -1);
            }else{
                fragment.loadComments(CatApplication.getToken(), 1, fragment.comicId, 2, "", 1);
            }
        }
    }
}
