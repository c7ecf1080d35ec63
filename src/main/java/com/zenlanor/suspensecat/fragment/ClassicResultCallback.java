/*
 * Applies a page of classification results to ClassicFragment's result adapter. A first page
 * replaces the list and later pages are appended. The adapter's load-more state is set from
 * whether the server marks the page as the last one. The callback also stores the page number in
 * the fragment, so the next load-more asks for the following page.
 */
package com.zenlanor.suspensecat.fragment;

import android.app.Activity;

import com.zenlanor.suspensecat.bean.ClassicResult;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

/** 分类结果的回调。 */
class ClassicResultCallback extends ErrorHandlingCallback<LzyResponse<ClassicResult>> {
  final ClassicFragment fragment;

  ClassicResultCallback(ClassicFragment fragment, Activity context, boolean showLoading) {
    super(context, showLoading);
    this.fragment = fragment;
  }

  @Override
  public void onError(Response<LzyResponse<ClassicResult>> response) {
    super.onError(response);
    // Calls loadMoreFail only when a load-more was in progress, so a failed first-page load leaves
    // the load-more state unchanged.
    if (fragment.resultAdapter.isLoading()) {
      fragment.resultAdapter.loadMoreFail();
    }
  }

  @Override
  public void onSuccess(Response<LzyResponse<ClassicResult>> response) {
    ClassicResult results = response.body().data;
    fragment.currentPage = results.getPageNum();
    if (results.isFirstPage()) {
      fragment.resultAdapter.setNewData(results.getList());
    } else {
      fragment.resultAdapter.addData(results.getList());
    }
    if (results.isLastPage()) {
      fragment.resultAdapter.loadMoreEnd();
    } else {
      fragment.resultAdapter.loadMoreComplete();
    }
  }

  @Override
  public void onFinish() {
    super.onFinish();
  }
}
