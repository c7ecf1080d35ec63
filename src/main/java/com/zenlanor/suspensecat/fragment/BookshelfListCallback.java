/*
 * Applies a fetched bookshelf list. The adapter gets the new data, and the fragment's
 * selectedStates is rebuilt with one false per item, so any earlier selection is dropped.
 */
package com.zenlanor.suspensecat.fragment;

import android.app.Activity;

import com.zenlanor.suspensecat.bean.BookShelfInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

import java.util.List;

class BookshelfListCallback extends ErrorHandlingCallback<LzyResponse<List<BookShelfInfo>>> {
	final BookshelfFragment fragment;

	BookshelfListCallback(BookshelfFragment fragment, Activity activity, boolean showLoading) {
		super(activity, showLoading);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Response<LzyResponse<List<BookShelfInfo>>> response) {
		List<BookShelfInfo> bookshelfInfos = response.body().data;
		fragment.adapter.setNewData(bookshelfInfos);
		// Cleared first so that its length equals the new item count; for example, 4 comics give
		// [false, false, false, false].
		fragment.selectedStates.clear();
		if (fragment.adapter.getData().size() > 0) {
			for (BookShelfInfo bookShelfInfo : fragment.adapter.getData()) {
				fragment.selectedStates.add(false);
			}
		}
		// Hands over the fragment's own list object rather than a new one.
		fragment.adapter.setSelectedStates(fragment.selectedStates);
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
