/*
 * Shows search results and, when a search finds nothing, a horizontal row of recommended comics. A
 * search starts when a CatMessageEvent tagged SEARCH arrives on the main thread through EventBus.
 * loadSearchResults then signs and sends the request, and SearchResultCallback fills
 * resultAdapter, updates currentPage and saves history through the Realm instance opened in
 * onCreate. onCreate registers with EventBus and opens Realm, and onDestroy releases both.
 * currentPage and keyword are kept across recreation through the saved-instance bundle.
 */
package com.zenlanor.suspensecat.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.adapter.RelativeRecomendComicsAdapter;
import com.zenlanor.suspensecat.adapter.SearchResultAdapter;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.bean.CatMessageEvent;
import com.zenlanor.suspensecat.util.LogUtils;
import com.lzy.okgo.request.GetRequest;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.ArrayList;

import com.lzy.okgo.OkGo;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchResultFragment extends BaseFragment {
    private static final String TAG = "SearchResultFragment";
    /**
     * onDataSynEvent acts only on events with this tag and ignores all others.
     */
    public static final String SEARCH_TAG = "SEARCH";

    private TextView refreshText;
    private RecyclerView recommendList;
    /**
     * Opened in onCreate and closed in onDestroy; SearchResultCallback and
     * SearchHistorySaveTransaction write history through it when replies arrive.
     */
    io.realm.Realm realm;
    /**
     * Holds the last page number the server reported. SearchResultCallback writes it, and
     * onSaveInstanceState saves it.
     */
    int currentPage;
    String keyword;

    LinearLayout recommendLayout;
    SearchResultAdapter resultAdapter;
    RelativeRecomendComicsAdapter recommendAdapter;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.error(TAG, "onCreate");
        // Restores the values saved by onSaveInstanceState; on a fresh start currentPage stays 0
        // and keyword stays null.
        if(savedInstanceState != null){
            currentPage = savedInstanceState.getInt("currentPage");
            keyword = savedInstanceState.getString("keyword");
        }
        // Registration is paired with unregister in onDestroy, so searches are received for the
        // fragment's whole life, including while it is paused.
        EventBus.getDefault().register(this);
        realm = io.realm.Realm.getDefaultInstance();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.error(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        initViews(view);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(CatMessageEvent event) {
        switch (event.getTag()) {
            case SEARCH_TAG:
                keyword = event.getKeyword();
                // Each new keyword starts again at page 1 with 20 rows per page, and page 1 also
                // turns on the loading indicator in loadSearchResults.
                loadSearchResults(keyword, 1, 20);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases the Realm instance opened in onCreate.
        realm.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name has to be the same as the one passed to onPageStart in onResume, so the
        // analytics library can pair the start and end of the page view.
        MobclickAgent.onPageEnd("搜索结果页卡");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.error(TAG, "onResume");
        MobclickAgent.onPageStart("搜索结果页卡");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentPage", currentPage);
        outState.putString("keyword", keyword);
    }

    private RecyclerView resultList;

    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyText;


    private void initViews(View view) {
        resultList = view.findViewById(R.id.rv_search_result);
        // The adapter starts empty, and rows only arrive through SearchResultCallback.
        resultAdapter = new SearchResultAdapter(R.layout.list_item_search_result, new ArrayList<>());
        resultList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is off, so the list leaves scroll handling to its enclosing layout.
        resultList.setNestedScrollingEnabled(false);

        // Inflated against the list's parent only to get layout params, without attaching it; the
        // adapter shows it whenever it has no rows.
        emptyView = getLayoutInflater().inflate(R.layout.list_view_empty, (ViewGroup) resultList.getParent(), false);
        emptyView.setOnClickListener(new SearchKeywordClickListener(this));
        emptyImage = emptyView.findViewById(R.id.iv_empty_image);
        emptyImage.setImageResource(R.drawable.ic_empty_search_result);
        emptyText = emptyView.findViewById(R.id.tv_empty_text);
        emptyText.setText("档案室还没有您搜索的内容");
        resultAdapter.setEmptyView(emptyView);
        // Passing resultList lets the adapter call SearchLoadMoreListener when the list is
        // scrolled to its end.
        resultAdapter.setOnLoadMoreListener(new SearchLoadMoreListener(this), resultList);
        resultAdapter.setOnItemClickListener(new SearchResultItemClickListener(this));
        resultList.setAdapter(resultAdapter);

        recommendLayout = view.findViewById(R.id.ll_recommend);
        refreshText = view.findViewById(R.id.tv_refresh);
        refreshText.setOnClickListener(new EmptyViewClickListener(this));
        recommendList = view.findViewById(R.id.rv_recomend_list);


        recommendList = view.findViewById(R.id.rv_recomend_list);
        // Recommendations are laid out as a single horizontal row.
        recommendList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recommendAdapter = new RelativeRecomendComicsAdapter(R.layout.list_item_latest_recomend, new ArrayList<>());
        recommendAdapter.setOnItemClickListener(new RecommendItemClickListener(this));
        recommendList.setAdapter(recommendAdapter);
    }

    /**
     * Fetches recommended comics with no query parameters. The signature covers only the client
     * key, client secret and timestamp, and RecommendCallback shows no loading indicator.
     */
    final void loadRecommend() {
        try {
            long timestamp = System.currentTimeMillis();
            String sign = ApiConfig.toMd5Hex(ApiConfig.getClientKey()+ApiConfig.getClientSecret() + timestamp);
            GetRequest getRequest = OkGo.get(ApiConfig.getRandomLimit4ListUrl());
            // The timestamp header carries the same value that was hashed into sign.
            getRequest.headers("timestamp", timestamp+"");
            getRequest.headers("sign", sign);

            getRequest.execute(new RecommendCallback(this, getActivity(), false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one page of results for a keyword, and only page 1 shows a loading indicator. The
     * same parameter string is used both in the URL and in the signature. For example, keyword
     * "cat", page 2 and size 20 give "keyWord=cat&pageNum=2&pageSize=20".
     */
    final void loadSearchResults(String keyword, int page, int size) {
        // The result list is made visible each time a search is sent.
        resultList.setVisibility(View.VISIBLE);
        boolean isSplashLoading = page == 1;
        try {
            // The keyword is URL-encoded as UTF-8, so spaces and non-ASCII characters are escaped
            // before they reach the query and the signature.
            String parameters = "keyWord=" + URLEncoder.encode(keyword, "utf-8") + "&pageNum=" + page + "&pageSize=" + size;
            long timestamp = System.currentTimeMillis();
            // Sign the request with the client credentials, query and timestamp
            String sign = ApiConfig.toMd5Hex(ApiConfig.getClientKey()+ApiConfig.getClientSecret() + parameters + timestamp);
            GetRequest getRequest = OkGo.get(ApiConfig.getSearchUrl() + "?" + parameters);
            getRequest.headers("timestamp", timestamp+"");
            getRequest.headers("sign", sign);
            // The callback keeps this keyword, so history and analytics record the keyword that
            // this request used.
            getRequest.execute(new SearchResultCallback(this, getActivity(), isSplashLoading, keyword));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
