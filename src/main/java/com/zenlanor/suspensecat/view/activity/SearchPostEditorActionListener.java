/*
 * Runs a post search in SearchPostActivity on the search action or Enter. The normalized input is
 * stored in the activity's keyword. If it is non-empty, loadPosts is called with 1, 20, the
 * keyword and the token, and the keyboard is hidden; otherwise a toast asks for a keyword.
 */
package com.zenlanor.suspensecat.view.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.util.KeyboardUtils;
import com.zenlanor.suspensecat.util.Md5Util;
import com.zenlanor.suspensecat.util.ToastUtils;

class SearchPostEditorActionListener implements TextView.OnEditorActionListener {
    final SearchPostActivity activity;

    SearchPostEditorActionListener(SearchPostActivity searchPostActivity) {
        this.activity = searchPostActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // react only to the search action (4) or the Enter key (66)
        if (actionId != 4 && (event == null || event.getKeyCode() != 66)) {
            return false;
        }
        // The keyword is saved on the activity even when it is empty, and that field is what
        // SearchPostRefreshListener checks before reloading.
        this.activity.keyword = Md5Util.normalize(this.activity.keywordInput.getText().toString());
        if (!TextUtils.isEmpty(this.activity.keyword)) {
            this.activity.loadPosts(1, 20, this.activity.keyword, CatApplication.getToken());
            if (KeyboardUtils.isSoftInputVisible(this.activity)) {
                KeyboardUtils.hideSoftInput(this.activity);
            }
        } else {
            ToastUtils.showLong(this.activity, "请输入关键字");
        }
        return true;
    }
}
