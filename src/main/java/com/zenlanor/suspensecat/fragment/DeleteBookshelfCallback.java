/*
 * Logs a successful bookshelf delete, then reloads the shelf through loadBookshelf. The reload
 * uses the token captured when the delete was sent, so the grid and the selection states are
 * rebuilt from the server's list.
 */
package com.zenlanor.suspensecat.fragment;

import android.app.Activity;

import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.util.LogUtils;
import com.lzy.okgo.model.Response;

class DeleteBookshelfCallback extends ErrorHandlingCallback<LzyResponse<String>> {
	final BookshelfFragment fragment;
	final String token;

	DeleteBookshelfCallback(BookshelfFragment fragment, Activity activity, boolean showLoading, String token) {
		super(activity, showLoading);
		this.fragment = fragment;
		this.token = token;
	}

	@Override
	public void onSuccess(Response<LzyResponse<String>> response) {
		LogUtils.error("BookshelfContentFragment", "deleteBookShelf");
		fragment.loadBookshelf(token);
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
