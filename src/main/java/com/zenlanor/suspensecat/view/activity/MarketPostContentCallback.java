/*
 * Fills the post detail screen from the server's post data, which is kept on the activity as
 * postInfo. The action button becomes delete only when a token exists and the post's user id
 * matches the activity's userId; otherwise it is report. The like state, avatar, name, time, read
 * count, emoji content and official tag follow. The image urls are then wrapped for the nine-grid
 * view.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.MarketPostContentInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.glide.GlideApp;
import com.zenlanor.suspensecat.util.DateUtils;
import com.zenlanor.suspensecat.util.FaceManager;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

class MarketPostContentCallback extends ErrorHandlingCallback<LzyResponse<MarketPostContentInfo>> {
    final MarketPostContentActivity activity;

    MarketPostContentCallback(MarketPostContentActivity activity, Activity hostActivity, boolean showLoading) {
        super(hostActivity, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<LzyResponse<MarketPostContentInfo>> response) {
        // This is set first because every line below reads it through the activity, and it stays
        // there for the activity's later use.
        this.activity.postInfo = response.body().data;
        // The empty-token test runs first, so without a login userId is never parsed. With a
        // login, userId must hold a number or parseLong throws.
        if (TextUtils.isEmpty(CatApplication.getToken()) || this.activity.postInfo.getUserId() != Long.parseLong(this.activity.userId)) {
            this.activity.actionButton.setImageResource(R.drawable.ic_report_gray_big);
        } else {
            this.activity.actionButton.setImageResource(R.drawable.ic_post_delete);
        }
        if (this.activity.postInfo.isUserLike()) {
            this.activity.screamButton.setImageResource(R.drawable.ic_scream_light_big);
        } else {
            this.activity.screamButton.setImageResource(R.drawable.ic_scream_big);
        }
        // The avatar is loaded without animation and cropped to a circle to fill the view.
        GlideApp.with(this.activity).load(this.activity.postInfo.getHeadPortrait()).dontAnimate().centerCrop().circleCrop().into(this.activity.userHead);
        this.activity.username.setText(this.activity.postInfo.getNickName());
        this.activity.commentTime.setText(DateUtils.formatDateTime(this.activity.postInfo.getCreateTime()));
        this.activity.readCount.setText(String.valueOf(this.activity.postInfo.getClicks()));
        // Emoji codes in the content are turned into spans sized to the text view's current text
        // size.
        this.activity.contentView.setText(FaceManager.getInstance(this.activity).buildFaceSpannable(this.activity.postInfo.getContent(), this.activity.contentView.getTextSize()));
        this.activity.readCount.setText("阅读 " + this.activity.postInfo.getClicks());
        if (this.activity.postInfo.isOfficial()) {
            this.activity.officialTag.setVisibility(View.VISIBLE);
        } else {
            this.activity.officialTag.setVisibility(View.GONE);
        }
        ArrayList<String> imgs = this.activity.postInfo.getImgs();
        ArrayList<ImageInfo> images = new ArrayList<>();
        // Each url serves as both thumbnail and full image, so the preview shows the same file. An
        // empty list gives the adapter no images.
        for (String image : imgs) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setThumbnailUrl(image);
            imageInfo.setBigImageUrl(image);
            images.add(imageInfo);
        }
        // A new adapter is set on each success, replacing any images from an earlier load.
        this.activity.nineGridView.setAdapter(new NineGridViewClickAdapter(this.activity, images));
    }
}
