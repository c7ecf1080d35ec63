/*
 * Searches posts by keyword and lists the results with pull-to-refresh, load-more and an
 * empty-state view. A search calls loadPosts for page 1 with 20 items; loadPosts signs the query
 * and hands the reply to SearchResultCallback together with the page number and a first-page flag.
 * Fields such as currentPage, totalPages, keyword and clickedPosition are package-visible, so the
 * listener and callback classes can read and update them. currentPage, keyword and clickedPosition
 * survive recreation through the saved-instance bundle.
 */
package com.zenlanor.suspensecat.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.adapter.SearchPostResultAdapter;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.b.DividerItemDecoration;
import com.zenlanor.suspensecat.util.DoubleClickGuard;
import com.zenlanor.suspensecat.util.ToastUtils;
import com.zenlanor.suspensecat.bean.MarketColumnDetailInfo;
import com.zenlanor.suspensecat.bean.MarketPostCommentInfo;
import com.zenlanor.suspensecat.callback.LzyResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import com.lzy.okgo.OkGo;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchPostActivity extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_CODE_LIKE = 1121;
    SearchPostResultAdapter adapter;
    int currentPage;
    View emptyView;
    EditText keywordInput;
    String keyword;
    SwipeRefreshLayout refreshLayout;
    int totalPages;
    private ImageButton backButton;
    private ImageView emptyImage;
    private TextView emptyText;
    private RecyclerView recyclerView;
    private TextView searchButton;
    /**
     * Adapter position that onActivityResult updates. It is saved and restored with the instance
     * state, so a result that arrives after recreation still reaches the same row.
     */
    int clickedPosition;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_search_post);
        initViews();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Needs both RESULT_OK and the matching request code; otherwise the row stays unchanged.
        // Missing extras fall back to not liked and a count of 0.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_LIKE) {
            this.adapter.updateLike(clickedPosition, intent.getBooleanExtra("RESULT_LIKE", false));
            this.adapter.updateCommentCount(clickedPosition, intent.getLongExtra("RESULT_COMMENT", 0));
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // Restores only the three values saved in onSaveInstanceState, under the same keys. The
        // result list itself is not refilled here.
        if (bundle != null) {
            this.currentPage = bundle.getInt("currentPage");
            keyword = bundle.getString("strKeyword");
            clickedPosition = bundle.getInt("clickedPosition");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("currentPage", this.currentPage);
        bundle.putString("strKeyword", keyword);
        bundle.putInt("clickedPosition", clickedPosition);
    }

    @Override
    public void onClick(View view) {
        if (!DoubleClickGuard.isFastDoubleClick(view.getId())) {
            switch (view.getId()) {
                case R.id.ib_back:
                    finish();
                    return;
                case R.id.tv_search:
                    // Emptiness is judged on the trimmed input, so whitespace alone shows the
                    // 请输入搜索内容 toast. A non-empty keyword is stored in the field, and a fresh first
                    // page of 20 is requested with the current token.
                    if (TextUtils.isEmpty(this.keywordInput.getText().toString().trim())) {
                        ToastUtils.show(this, "请输入搜索内容", Toast.LENGTH_SHORT);
                        return;
                    } else {
                        keyword = this.keywordInput.getText().toString().trim();
                        loadPosts(1, 20, keyword, CatApplication.getToken());
                        return;
                    }
                default:
                    return;
            }
        }
    }

    private void initViews() {
        this.backButton = findViewById(R.id.ib_back);
        this.backButton.setOnClickListener(this);
        this.keywordInput = findViewById(R.id.et_keyword);
        this.keywordInput.setOnEditorActionListener(new SearchPostEditorActionListener(this));
        this.searchButton = findViewById(R.id.tv_search);
        this.searchButton.setOnClickListener(this);
        this.refreshLayout = findViewById(R.id.swiperefreshlayout);
        this.refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        this.refreshLayout.setOnRefreshListener(new SearchPostRefreshListener(this));
        this.recyclerView = findViewById(R.id.rv_list);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.addItemDecoration(new DividerItemDecoration(this, 1, R.drawable.divider_color_primary, 0));
        this.adapter = new SearchPostResultAdapter(R.layout.list_item_search_post_result, new ArrayList());
        this.adapter.setOnItemClickListener(new SearchPostItemClickListener(this));
        this.adapter.setOnItemChildClickListener(new PostSearchChildClickListener(this));
        this.adapter.setOnLoadMoreListener(new SearchPostLoadMoreListener(this), this.recyclerView);
        this.recyclerView.setAdapter(this.adapter);
        // Inflated against the list's parent to get layout parameters, but not attached. Tapping
        // it goes to SearchRetryClickListener.
        this.emptyView = getLayoutInflater().inflate(R.layout.list_view_empty, (ViewGroup) this.recyclerView.getParent(), false);
        this.emptyView.setOnClickListener(new SearchRetryClickListener(this));
        this.emptyImage = this.emptyView.findViewById(R.id.iv_empty_image);
        this.emptyImage.setImageResource(R.drawable.ic_empty_search_result);
        this.emptyText = this.emptyView.findViewById(R.id.tv_empty_text);
        this.emptyText.setText("档案室还没有您搜索的内容");
    }

    final void loadPosts(int page, int pageSize, String keyword, String token) {
        boolean refresh_type;
        // Page 1 means a new or refreshed search, and load-more is disabled while it runs.
        // refresh_type is passed to SearchResultCallback as the flag that separates a first-page
        // load from a later page.
        if (page == 1) {
            this.adapter.setEnableLoadMore(false);
            refresh_type = true;
        } else {
            refresh_type = false;
        }
        try {
            // The keyword is URL-encoded as UTF-8. The same string forms both the query after ?
            // and the signed text, for example page=1&size=20&content=... for the first page.
            String bodyParams = "page=" + page + "&size=" + pageSize + "&content=" + URLEncoder.encode(keyword, "utf-8");
            long timestamp = System.currentTimeMillis();
            // Request signature over the client credentials, query and timestamp
            String md5 = ApiConfig.toMd5Hex((ApiConfig.getClientKey() + ApiConfig.getClientSecret()) + bodyParams + timestamp);
            // The timestamp header must carry the same timestamp that went into the hash. The user
            // token goes in Authorization, and the reply is parsed as a list of
            // MarketColumnDetailInfo.
            OkGo.<LzyResponse<ArrayList<MarketColumnDetailInfo>>>get(ApiConfig.getStorySearchUrl() + "?" + bodyParams).headers("timestamp", "" + timestamp).headers("sign", md5).headers("Authorization", token).execute(new SearchResultCallback(this, this, refresh_type, page));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a PUT to the story-like URL with the story id appended. The signature is computed over
     * a JSON object holding storyId as a string, and the reply goes to SearchPostLikeCallback.
     */
    final void updateStoryState(long storyId, String token) {
        try {
            JSONObject params = new JSONObject();
            params.put("storyId", String.valueOf(storyId));
            String bodyParams = params.toString();
            long timestamp = System.currentTimeMillis();
            String md5 = ApiConfig.toMd5Hex((ApiConfig.getClientKey() + ApiConfig.getClientSecret()) + bodyParams + timestamp);
            OkGo.<LzyResponse<MarketPostCommentInfo>>put(ApiConfig.getStoryLikeUrl() + storyId).headers("timestamp", "" + timestamp).headers("sign", md5).headers("Authorization", token).execute(new SearchPostLikeCallback(this, this, false));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
