/*
 * Replaces the fragment's hot tag list with the server's tags and shows their names in the tag
 * layout.
 */
package com.zenlanor.suspensecat.fragment;

import android.app.Activity;

import com.zenlanor.suspensecat.bean.TagInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

class TagListCallback extends ErrorHandlingCallback<LzyResponse<ArrayList<TagInfo>>> {
	final SearchFragment fragment;

	TagListCallback(SearchFragment fragment, Activity activity, boolean showLoading) {
		super(activity, showLoading);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Response<LzyResponse<ArrayList<TagInfo>>> response) {
		// Cleared and refilled in place, so code holding the hotTags list sees each tag at the
		// same index as its shown name.
		fragment.hotTags.clear();
		fragment.hotTags.addAll(response.body().data);
		ArrayList<String> hotTagsNameList = new ArrayList<>();
		for (TagInfo tagInfo : fragment.hotTags) {
			hotTagsNameList.add(tagInfo.getName());
		}
		// The array is sized to the name count so toArray fills it directly; for example, 5 tags
		// give a 5-slot array.
		String[] hotTagsName = new String[hotTagsNameList.size()];
		fragment.hotTagLayout.setTags(hotTagsNameList.toArray(hotTagsName));
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
