package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;
import android.widget.TextView;

import com.zenlanor.suspensecat.bean.ResultComicContent;
import com.zenlanor.suspensecat.bean.SearchResult;
import com.zenlanor.suspensecat.bean.TagInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.glide.GlideApp;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Fills the top-three header on the first page and the list on every page, then marks paging
 * complete or ended.
 */
class LeaderboardSearchCallback extends ErrorHandlingCallback<LzyResponse<SearchResult>> {
    final LeaderboardActivity leaderboardActivity;

    LeaderboardSearchCallback(LeaderboardActivity leaderboardActivity, Activity activity, boolean z) {
        super(activity, z);
        this.leaderboardActivity = leaderboardActivity;
    }

    @Override
    public void onError(Response<LzyResponse<SearchResult>> response) {
        super.onError(response);
        // Only a load-more in progress is marked failed; a first-page error leaves the adapter's
        // load state as it is.
        if (this.leaderboardActivity.adapter.isLoading()) {
            this.leaderboardActivity.adapter.loadMoreFail();
        }
    }

    @Override
    public void onSuccess(Response<LzyResponse<SearchResult>> response) {
        SearchResult searchResult = response.body().data;
        ArrayList<ResultComicContent> list = searchResult.getList();
        // currentPage comes from the server's pageNum, not from the page that was requested.
        this.leaderboardActivity.currentPage = searchResult.getPageNum();
        // The first page fills the top three header slots; the rest goes to the list
        if (searchResult.isFirstPage()) {
            // A first page must hold at least three items, or get(1) or get(2) throws.
            GlideApp.with(this.leaderboardActivity).load(list.get(0).getImgPath()).centerCrop().dontAnimate().into(this.leaderboardActivity.firstComicImage);
            GlideApp.with(this.leaderboardActivity).load(list.get(1).getImgPath()).centerCrop().dontAnimate().into(this.leaderboardActivity.secondComicImage);
            GlideApp.with(this.leaderboardActivity).load(list.get(2).getImgPath()).centerCrop().dontAnimate().into(this.leaderboardActivity.thirdComicImage);
            TextView textView = this.leaderboardActivity.firstViewCountText;
            textView.setText("" + list.get(0).getPopularityTotal());
            TextView textView2 = this.leaderboardActivity.secondViewCountText;
            textView2.setText("" + list.get(1).getPopularityTotal());
            TextView textView3 = this.leaderboardActivity.thirdViewCountText;
            textView3.setText("" + list.get(2).getPopularityTotal());
            this.leaderboardActivity.firstComicNameText.setText(list.get(0).getName());
            this.leaderboardActivity.secondComicNameText.setText(list.get(1).getName());
            this.leaderboardActivity.thirdComicNameText.setText(list.get(2).getName());
            ArrayList<TagInfo> tagList = list.get(0).getTagList();
            StringBuilder sb = new StringBuilder();
            Iterator it = tagList.iterator();
            while (it.hasNext()) {
                // Every tag name is followed by two spaces, so the text also ends with them; for
                // example, tags A and B give "A  B  ".
                sb.append(((TagInfo) it.next()).getName() + "  ");
            }
            this.leaderboardActivity.firstTagsText.setText(sb.toString());
            ArrayList<TagInfo> tagList2 = list.get(1).getTagList();
            StringBuilder sb2 = new StringBuilder();
            Iterator it2 = tagList2.iterator();
            while (it2.hasNext()) {
                sb2.append(((TagInfo) it2.next()).getName() + "  ");
            }
            this.leaderboardActivity.secondTagsText.setText(sb2.toString());
            ArrayList<TagInfo> tagList3 = list.get(2).getTagList();
            StringBuilder sb3 = new StringBuilder();
            Iterator it3 = tagList3.iterator();
            while (it3.hasNext()) {
                sb3.append(((TagInfo) it3.next()).getName() + "  ");
            }
            this.leaderboardActivity.thirdTagsText.setText(sb3.toString());
            // comics keeps the top three apart from the adapter. It is cleared first so that a
            // reload replaces them instead of adding three more.
            this.leaderboardActivity.comics.clear();
            this.leaderboardActivity.comics.add(list.get(0));
            this.leaderboardActivity.comics.add(list.get(1));
            this.leaderboardActivity.comics.add(list.get(2));
            // Removing index 0 three times drops the first three items, because each removal
            // shifts the rest down. The adapter then starts at the fourth entry.
            list.remove(0);
            list.remove(0);
            list.remove(0);
            this.leaderboardActivity.adapter.setNewData(list);
        } else {
            this.leaderboardActivity.adapter.addData(list);
        }
        // isLastPage is checked on every page, so a single-page result ends paging at once.
        if (searchResult.isLastPage()) {
            this.leaderboardActivity.adapter.loadMoreEnd();
        } else {
            this.leaderboardActivity.adapter.loadMoreComplete();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
