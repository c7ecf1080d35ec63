/*
 * Lists the signed-in user's own posts in a swipe-to-refresh list, 20 per page, using the token
 * from CatApplication. loadPosts signs each request with an MD5 of key, secret, query and
 * timestamp, and passes the page number on to MyPostListCallback. Refresh, load-more, item taps,
 * child taps and the empty view each hand off to a listener class holding this activity. When a
 * post screen returns a result under REQUEST_CODE, the list is either reloaded from page 1 or the
 * tapped row is patched in place. currentPage and clickedPosition survive recreation through the
 * saved-state bundle.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.adapter.MyPostAdapter;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.b.DividerItemDecoration;
import com.zenlanor.suspensecat.bean.MarketColumnDetailInfo;
import com.zenlanor.suspensecat.bean.MarketPostCommentInfo;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.util.DoubleClickGuard;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPostActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_CODE = 1121;

    private ImageButton backButton;

    SwipeRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    MyPostAdapter adapter;

    int currentPage;
    int loadedPages;
    /**
     * The row onActivityResult patches with like and comment results, so it has to hold the index
     * of the row whose screen was opened.
     */
    int clickedPosition;

    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyText;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode && REQUEST_CODE == requestCode) {
            // A delete triggers a full reload from page 1. Otherwise only the row at
            // clickedPosition is updated, with false and 0 when the extras are absent.
            if (data.getBooleanExtra("RESULT_DELETE", false)) {
                loadPosts(1, 20, CatApplication.getToken());
            } else {
                adapter.updateLike(clickedPosition, data.getBooleanExtra("RESULT_LIKE", false));
                adapter.updateCommentCount(clickedPosition, data.getLongExtra("RESULT_COMMENT", 0L));
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Repeated quick taps on the same view id are dropped before any handling.
        if (DoubleClickGuard.isFastDoubleClick(v.getId())) {
            return;
        }
        if (v.getId() == R.id.ib_back) {
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_post);

        initViews();

        loadPosts(1, 20, CatApplication.getToken());
    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (null != savedInstanceState) {
            currentPage = savedInstanceState.getInt("currentPage");
            clickedPosition = savedInstanceState.getInt("clickedPosition");
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentPage", currentPage);
        outState.putInt("clickedPosition", clickedPosition);
    }


    private void initViews() {

        backButton = findViewById(R.id.ib_back);
        backButton.setOnClickListener(this);

        refreshLayout = findViewById(R.id.swiperefreshlayout);
        // Setup refresh listener which triggers new data loading
        refreshLayout.setOnRefreshListener(new MyPostRefreshListener(this));
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, RecyclerView.VERTICAL, R.drawable.divider_color_primary, 0));
        adapter = new MyPostAdapter(R.layout.list_item_search_post_result, new ArrayList<>());
        adapter.setOnItemClickListener(new MyPostItemClickListener(this));
        adapter.setOnItemChildClickListener(new MyPostItemChildClickListener(this));
        adapter.setOnLoadMoreListener(new MyPostLoadMoreListener(this), recyclerView);

        // The empty view is inflated against the list's parent without being attached. The adapter
        // shows it when there are no rows, and a tap on it goes to MyPostRefreshClickListener.
        emptyView = getLayoutInflater().inflate(R.layout.list_view_empty, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setOnClickListener(new MyPostRefreshClickListener(this));
        emptyImage = emptyView.findViewById(R.id.iv_empty_image);
        emptyImage.setImageResource(R.drawable.ic_empty_bookshelf);
        emptyText = emptyView.findViewById(R.id.tv_empty_text);
        emptyText.setText("您还没有发布帖子");
        adapter.setEmptyView(emptyView);

        recyclerView.setAdapter(adapter);
    }


    /**
     * Sends a PUT to the story-like URL with storyId appended, carrying timestamp, sign and
     * Authorization headers, and passes the result to MyPostLikeCallback. The JSON
     * {"storyId":"<id>"} is used only to build the signature, and a JSONException is only printed.
     */
    final void deleteStory(long storyId, String token) {
        try {
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("storyId", String.valueOf(storyId));
            String httpParam = jsonParam.toString();

            long timeStamp = System.currentTimeMillis();
            final String signature = ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig.getClientSecret() + httpParam + timeStamp);

            com.lzy.okgo.OkGo.<LzyResponse<MarketPostCommentInfo>>put(ApiConfig.getStoryLikeUrl() + storyId)
                    .headers("timestamp", timeStamp + "")
                    .headers("sign", signature)
                    .headers("Authorization", token)
                    .execute(new MyPostLikeCallback(MyPostActivity.this, this, false));

        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }


    final void loadPosts(final int pageNum, final int pageSize, final String token) {

        boolean showSwipeProgress = false;
        // On page 1, load-more is turned off so none fires during the fetch, and the swipe spinner
        // is requested; for page 2 onward both are left alone.
        if (1 == pageNum) {
            adapter.setEnableLoadMore(false);
            showSwipeProgress = true;
        }

        // Page 1 with size 20 gives "page=1&size=20", which is signed and also sent as the query.
        final String httpParam = "page=" + pageNum + "&size=" + pageSize;

        long timeStamp = System.currentTimeMillis();

        final String signature = ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig.getClientSecret() + httpParam + timeStamp);

        com.lzy.okgo.OkGo.<LzyResponse<ArrayList<MarketColumnDetailInfo>>>get(ApiConfig.getMyStoryUrl() + "?" + httpParam)
                .headers("timestamp", timeStamp + "")
                .headers("sign", signature)
                .headers("Authorization", token)
                .execute(new MyPostListCallback(MyPostActivity.this, this, showSwipeProgress, pageNum));
    }

}
