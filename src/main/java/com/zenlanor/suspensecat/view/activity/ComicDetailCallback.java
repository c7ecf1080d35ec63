/*
 * Fills the comic detail activity from the detail response. It stores the detail on the activity,
 * then sets the title, popularity and favourites counts, shows up to three tags and loads the
 * cover image three ways. Finally it hands the comic to the info, chapter and comment fragments,
 * after activity.comicDetail is set. The activity keeps the full tag list, which TagClickListener
 * indexes by tag position.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;
import android.graphics.Color;

import com.zenlanor.suspensecat.bean.ComicDetailInfo;
import com.zenlanor.suspensecat.bean.TagInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.glide.GlideApp;
import com.zenlanor.suspensecat.util.DataUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

class ComicDetailCallback extends ErrorHandlingCallback<LzyResponse<ComicDetailInfo>> {

    final ComicDetailsActivity activity;
    final long comicId;


    ComicDetailCallback(ComicDetailsActivity activity, Activity viewHost, boolean showProgress, long comicId) {
        super(viewHost, showProgress);
        this.activity = activity;
        this.comicId = comicId;
    }


    @Override
    public void onSuccess(Response<LzyResponse<ComicDetailInfo>> response) {

        // The detail is shared through the activity: the rest of this method reads it, and so does
        // chapterFragment.
        activity.comicDetail = response.body().data;

        activity.collapsingToolbar.setTitle(activity.comicDetail.getName());
        activity.popularityText.setText("人气 " + DataUtils.formatCount(activity.comicDetail.getPopularityTotal()));
        activity.collectionText.setText("收藏 " + DataUtils.formatCount(activity.comicDetail.getSubscriptionTotal()));

        activity.tags.clear();
        activity.tags = activity.comicDetail.getTagList();

        // Show at most the first three tags
        List<String> tagData = new ArrayList<>();
        // With two tags both are shown; with five, only indexes 0 to 2 are added.
        if (activity.tags.size() <= 3) {
            for (TagInfo tag : activity.tags) {
                tagData.add(tag.getName());
            }
        } else {
            for (int index = 0; index < 3; index++) {
                tagData.add(activity.tags.get(index).getName());
            }
        }

        // The array is sized to the list, so toArray fills it in place rather than allocating
        // another.
        String[] data = new String[tagData.size()];
        activity.tagContainer.setTags(tagData.toArray(data));

        // The same image path is loaded three times: a backdrop darkened by black at alpha 140 of
        // 255, the plain cover, and a circle-cropped avatar.
        GlideApp.with(activity).load(activity.comicDetail.getImgPath()).centerCrop().dontAnimate().transform(new jp.wasabeef.glide.transformations.ColorFilterTransformation(Color.argb(140, 0, 0, 0))).into(activity.backgroundImage);
        GlideApp.with(activity).load(activity.comicDetail.getImgPath()).centerCrop().dontAnimate().into(activity.coverImage);
        GlideApp.with(activity).load(activity.comicDetail.getImgPath()).centerCrop().dontAnimate().circleCrop().into(activity.userAvatar);

        // The fragments are updated only after every view above is filled, each getting either the
        // id or the stored detail.
        activity.infoFragment.reloadComic(comicId);
        activity.chapterFragment.updateComicDetailInfo(activity.comicDetail);
        activity.commentListFragment.setComicIdAndLoad(comicId);
    }


    @Override
    public void onFinish() {
        super.onFinish();
    }

}
