/*
 * Applies a leaderboard page to LeaderboardActivity. The first page fills three header slots
 * (image, popularity, name and tags) and gives the remaining entries to the list adapter; later
 * pages are appended. currentPage is taken from the response so that LeaderboardLoadMoreListener
 * can ask for the following page. The adapter's load-more state is then closed as ended or
 * complete from the last-page flag. On error, a load-more in progress is marked failed.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;

import com.zenlanor.suspensecat.bean.ResultComicContent;
import com.zenlanor.suspensecat.bean.SearchResult;
import com.zenlanor.suspensecat.bean.TagInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.glide.GlideApp;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Iterator;

class LeaderboardSearchCallback extends ErrorHandlingCallback<LzyResponse<SearchResult>> {
    final LeaderboardActivity leaderboardActivity;

    LeaderboardSearchCallback(LeaderboardActivity leaderboardActivity, Activity activity, boolean showLoading) {
        super(activity, showLoading);
        this.leaderboardActivity = leaderboardActivity;
    }

    @Override
    public void onError(Response<LzyResponse<SearchResult>> response) {
        super.onError(response);
        // Only a pending load-more is failed. An error on the first request leaves the adapter's
        // load-more state as it was.
        if (this.leaderboardActivity.adapter.isLoading()) {
            this.leaderboardActivity.adapter.loadMoreFail();
        }
    }

    @Override
    public void onSuccess(Response<LzyResponse<SearchResult>> response) {
        SearchResult searchResult = response.body().data;
        ArrayList<ResultComicContent> list = searchResult.getList();
        // The page number comes from the server response, not from the page that was requested.
        this.leaderboardActivity.currentPage = searchResult.getPageNum();
        // The first page fills the top three header slots; the rest goes to the list
        if (searchResult.isFirstPage()) {
            // The first page must hold at least three entries; a shorter list makes list.get(2)
            // throw IndexOutOfBoundsException.
            GlideApp.with(this.leaderboardActivity).load(list.get(0).getImgPath()).centerCrop().dontAnimate().into(this.leaderboardActivity.firstComicImage);
            GlideApp.with(this.leaderboardActivity).load(list.get(1).getImgPath()).centerCrop().dontAnimate().into(this.leaderboardActivity.secondComicImage);
            GlideApp.with(this.leaderboardActivity).load(list.get(2).getImgPath()).centerCrop().dontAnimate().into(this.leaderboardActivity.thirdComicImage);
            this.leaderboardActivity.firstViewCountText.setText("" + list.get(0).getPopularityTotal());
            this.leaderboardActivity.secondViewCountText.setText("" + list.get(1).getPopularityTotal());
            this.leaderboardActivity.thirdViewCountText.setText("" + list.get(2).getPopularityTotal());
            this.leaderboardActivity.firstComicNameText.setText(list.get(0).getName());
            this.leaderboardActivity.secondComicNameText.setText(list.get(1).getName());
            this.leaderboardActivity.thirdComicNameText.setText(list.get(2).getName());
            ArrayList<TagInfo> firstTagList = list.get(0).getTagList();
            StringBuilder firstTagNames = new StringBuilder();
            Iterator<TagInfo> firstTagIterator = firstTagList.iterator();
            while (firstTagIterator.hasNext()) {
                // Each tag name is followed by two spaces, so tags "A" and "B" become "A  B  "
                // with a trailing gap. An empty tag list gives an empty label.
                firstTagNames.append(firstTagIterator.next().getName() + "  ");
            }
            this.leaderboardActivity.firstTagsText.setText(firstTagNames.toString());
            ArrayList<TagInfo> secondTagList = list.get(1).getTagList();
            StringBuilder secondTagNames = new StringBuilder();
            Iterator<TagInfo> secondTagIterator = secondTagList.iterator();
            while (secondTagIterator.hasNext()) {
                secondTagNames.append(secondTagIterator.next().getName() + "  ");
            }
            this.leaderboardActivity.secondTagsText.setText(secondTagNames.toString());
            ArrayList<TagInfo> thirdTagList = list.get(2).getTagList();
            StringBuilder thirdTagNames = new StringBuilder();
            Iterator<TagInfo> thirdTagIterator = thirdTagList.iterator();
            while (thirdTagIterator.hasNext()) {
                thirdTagNames.append(thirdTagIterator.next().getName() + "  ");
            }
            this.leaderboardActivity.thirdTagsText.setText(thirdTagNames.toString());
            // comics is cleared first, so after a reload it holds only the three entries now shown
            // in the header.
            this.leaderboardActivity.comics.clear();
            this.leaderboardActivity.comics.add(list.get(0));
            this.leaderboardActivity.comics.add(list.get(1));
            this.leaderboardActivity.comics.add(list.get(2));
            // Removing index 0 three times drops the top three from the list itself, so a 20-entry
            // page leaves 17 for the adapter. The removed entries stay held in comics.
            list.remove(0);
            list.remove(0);
            list.remove(0);
            // setNewData replaces the whole adapter contents, so reloading the first page discards
            // any pages appended earlier.
            this.leaderboardActivity.adapter.setNewData(list);
        } else {
            this.leaderboardActivity.adapter.addData(list);
        }
        // The last-page check also runs for the first page, so a leaderboard that fits in one page
        // ends load-more at once.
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
