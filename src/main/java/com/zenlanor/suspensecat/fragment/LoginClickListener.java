/*
 * On click, checks for a stored token. With none it shows a LoginDialogFragment; otherwise it
 * reloads the bookshelf with that token. TextUtils.isEmpty treats a null token and an empty one
 * alike.
 */
package com.zenlanor.suspensecat.fragment;

import android.text.TextUtils;
import android.view.View;

import com.zenlanor.suspensecat.CatApplication;

class LoginClickListener implements View.OnClickListener {

    final BookshelfFragment fragment;

    LoginClickListener(BookshelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(CatApplication.getToken())) {
            LoginDialogFragment dialogFragment = new LoginDialogFragment();
            dialogFragment.show(fragment.getFragmentManager(), "login_dialog_fragment");
        } else {
            fragment.loadBookshelf(CatApplication.getToken());
        }
    }
}
