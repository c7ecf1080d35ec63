/*
 * Fills one of ClassicFragment's three tag strips from a tag-list response. It picks the strip by
 * matching its stored request URL against the three tag URLs, and a URL that matches none of them
 * changes nothing.
 */
package com.zenlanor.suspensecat.fragment;

import android.app.Activity;

import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.bean.ClassicTag;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

/** 分类标签的回调。 */
class ClassicTagCallback extends ErrorHandlingCallback<LzyResponse<ArrayList<ClassicTag>>> {
  final ClassicFragment fragment;
  final String url;

  ClassicTagCallback(ClassicFragment fragment, Activity context, boolean showLoading, String url) {
    super(context, showLoading);
    this.fragment = fragment;
    this.url = url;
  }

  @Override
  public void onSuccess(Response<LzyResponse<ArrayList<ClassicTag>>> response) {
    if (url.equals(ApiConfig.getCategoryListUrl())) {
      ArrayList<ClassicTag> tags = new ArrayList<>();
      // Only the category strip gets an extra leading entry, built with -1, which is the value
      // loadResults reads as no type filter. The area and status strips show the server data
      // unchanged.
      tags.add(new ClassicTag(-1L, "全部", 1));
      tags.addAll(response.body().data);
      fragment.classicAdapter.setNewData(tags);
    }

    if (url.equals(ApiConfig.getCategoryAreaListUrl())) {
      fragment.areaAdapter.setNewData(response.body().data);
    }

    if (url.equals(ApiConfig.getCategoryStateListUrl())) {
      fragment.statusAdapter.setNewData(response.body().data);
    }
  }

  @Override
  public void onFinish() {
    super.onFinish();
  }
}
