/*
 * Handles the reply to deleting a comment in ComicCommentsFragment by reloading the first batch of
 * comments. commentOrder decides which reload is made: order 1 asks with an empty lastCommentId
 * and page -1, the start of cursor paging, and any other order asks for order 2, page 1.
 */
package com.zenlanor.suspensecat.fragment;

import android.app.Activity;

import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;

/**
 * After a delete succeeds, page 1 is reloaded in the current order. The item is not updated in
 * place, so the counts come from the server.
 */
class ComicCommentDeleteCallback extends ErrorHandlingCallback<LzyResponse<String>> {

    final ComicCommentsFragment commentFragment;

    ComicCommentDeleteCallback(ComicCommentsFragment commentFragment, Activity activity, boolean showLoadingDialog) {
        super(activity, showLoadingDialog);
        this.commentFragment = commentFragment;
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<LzyResponse<String>> response) {
        // These argument pairs must match CommentLoadMoreClickListener.
        if(commentFragment.commentOrder == 1){
            // An empty cursor together with page -1 starts order 1 at its first comments.
            commentFragment.loadComments(CatApplication.getToken(), 1, commentFragment.comicId, 1, "", -1);
        }else{
            // Any commentOrder other than 1 reloads as order 2 here, whatever its value was.
            commentFragment.loadComments(CatApplication.getToken(), 1, commentFragment.comicId, 2, "", 1);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
