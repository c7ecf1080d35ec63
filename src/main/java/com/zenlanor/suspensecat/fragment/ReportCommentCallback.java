/*
 * After the server accepts a report, marks the comment at the stored position as reported and
 * redraws the whole list. The position is the one captured when the request was sent.
 */
package com.zenlanor.suspensecat.fragment;

import android.app.Activity;

import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

class ReportCommentCallback extends ErrorHandlingCallback<LzyResponse<String>> {
  final DiscussMessageFragment owner;
  final int position;

  ReportCommentCallback(DiscussMessageFragment owner, Activity context, boolean showLoading, int position) {
    super(context, showLoading);
    this.owner = owner;
    this.position = position;
  }

  @Override
  public void onSuccess(Response<LzyResponse<String>> response) {
    owner.adapter.getItem(position).setReported(true);
    owner.adapter.notifyDataSetChanged();
  }

  @Override
  public void onFinish() {
    super.onFinish();
  }
}
