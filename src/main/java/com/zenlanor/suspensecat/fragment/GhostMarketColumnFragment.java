/*
 * Shows one market column. A header holds the column's image, title, story count and description,
 * and below it is a paged, signed list of the column's stories, ordered by time or by popularity.
 * The column comes from the "columnInfo" argument set by ColumnListCallback, and loadData fills
 * the header and requests page 1. Page 1 is reloaded on a sort change, on a matching EventBus
 * event and after a returned deletion. Helper listeners and callbacks reach back into the
 * package-level fields and call loadStories, loadStoryCount and updateStoryStatus.
 */
package com.zenlanor.suspensecat.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.adapter.GhostMarketColumnAdapter;
import com.zenlanor.suspensecat.bean.CatMessageEvent;
import com.zenlanor.suspensecat.bean.GhostMarketColumnInfo;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.b.DividerItemDecoration;
import com.zenlanor.suspensecat.glide.GlideApp;
import com.zenlanor.suspensecat.util.DataUtils;
import com.zenlanor.suspensecat.util.DoubleClickGuard;
import com.zenlanor.suspensecat.util.LogUtils;
import com.zenlanor.suspensecat.util.Md5Util;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PutRequest;

import java.util.ArrayList;

import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class GhostMarketColumnFragment extends LazyFragment implements View.OnClickListener {

    /**
     * onActivityResult acts only on results that carry this request code.
     */
    static final int REQUEST_CODE_DETAIL = 1121;
    SwipeRefreshLayout refreshLayout;
    GhostMarketColumnAdapter adapter;
    private RecyclerView recyclerView;

    GhostMarketColumnInfo columnInfo;

    private ImageView headerBackground;
    private TextView titleView;
    TextView storyCountView;
    private TextView descriptionView;
    TextView timeOrderView;
    TextView hotOrderView;

    int totalPage;

    /**
     * Row that onActivityResult updates with the returned like and comment values. It is kept
     * across recreation in the saved state.
     */
    int clickedPosition;

    int currentPage;

    /**
     * Value sent as the sort query parameter: 1 after the time-order header button, 2 after the
     * hot-order one. It starts at 1 and is restored from saved state.
     */
    int sortType = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results for the detail request are handled. A deletion reloads page 1 and
        // refreshes the story count. Any other result patches only the clicked row's like flag and
        // comment count in place, with no network call.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_DETAIL) {
            boolean isDelete = data.getBooleanExtra("RESULT_DELETE", false);
            if (isDelete) {
                loadStories(columnInfo.getId(), 1, 20, CatApplication.getToken(), sortType);
                loadStoryCount();
            } else {
                adapter.setLiked(clickedPosition, data.getBooleanExtra("RESULT_LIKE", false));
                adapter.setCommentCount(clickedPosition, data.getLongExtra("RESULT_COMMENT", 0));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that DoubleClickGuard treats as a fast repeat on the same view id are dropped, so a
        // quick second tap does not start another page-1 load.
        if (!DoubleClickGuard.isFastDoubleClick(v.getId())) {
            switch (v.getId()) {
                case R.id.tv_time_order:
                    sortType = 1;
                    loadStories(columnInfo.getId(), 1, 20, CatApplication.getToken(), sortType);
                    break;
                case R.id.tv_hot_order:
                    sortType = 2;
                    loadStories(columnInfo.getId(), 1, 20, CatApplication.getToken(), sortType);
                    break;
            }
        }
    }

    private static final String TAG = "GhostMarketColumnFragment";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        if (args != null) {
            columnInfo = args.getParcelable("columnInfo");
        }
        // Saved state overrides the arguments. columnInfo, page, sort order and clicked row are
        // all read back from the bundle written in onSaveInstanceState.
        if (savedInstanceState != null) {
            clickedPosition = savedInstanceState.getInt("clickedPosition");
            currentPage = savedInstanceState.getInt("currentPage");
            sortType = savedInstanceState.getInt("currentSortType");
            columnInfo = savedInstanceState.getParcelable("columnInfo");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(CatMessageEvent event) {
        // Only events of type 1133 trigger a page-1 reload and a story count refresh; any other
        // type is ignored.
        if (event.getType() == 1133) {
            loadStories(columnInfo.getId(), 1, 20, CatApplication.getToken(), sortType);
            loadStoryCount();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.error(TAG, getId() + "onDestroy");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("clickedPosition", clickedPosition);
        outState.putInt("currentPage", currentPage);
        outState.putInt("currentSortType", sortType);
        outState.putParcelable("columnInfo", columnInfo);
    }

    final void loadStoryCount() {
        long timestamp = System.currentTimeMillis();
        String clientKey = ApiConfig.getClientKey();
        String clientSecret = ApiConfig.getClientSecret();
        // The signature covers key, secret and timestamp only, because this request has no query
        // string. The response is the full column list, which StoryCountCallback searches for this
        // column's id.
        String sign = ApiConfig.toMd5Hex(clientKey + clientSecret + timestamp);
        ((GetRequest) OkGo.get(ApiConfig.getGhostMarketColumnsUrl()).headers("timestamp", "" + timestamp).headers("sign", sign)).execute(new StoryCountCallback(this, getActivity(), false));
    }

    @Override
    protected void loadData() {
        // The header shows the count that came with the column list until loadStoryCount replaces
        // it.
        LogUtils.error(TAG, columnInfo.getName() + "initData");
        GlideApp.with(getActivity()).load(columnInfo.getImage()).centerCrop().dontAnimate().into(headerBackground);
        titleView.setText(columnInfo.getTitle());
        storyCountView.setText(DataUtils.formatCount(columnInfo.getStoryCount()));
        descriptionView.setText(columnInfo.getDescription());
        loadStories(columnInfo.getId(), 1, 20, CatApplication.getToken(), sortType);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        refreshLayout = rootView.findViewById(R.id.swiperefreshlayout);
        refreshLayout.setColorSchemeResources( // 设置刷新时的颜色值
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new StoryListRefreshListener(this));
        recyclerView = rootView.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1, R.drawable.divider_market_list, 0));
        adapter = new GhostMarketColumnAdapter(R.layout.list_item_market, new ArrayList<>());
        adapter.setOnItemClickListener(new MarketPostItemClickListener(this));
        adapter.setOnLoadMoreListener(new StoryListLoadMoreListener(this), recyclerView);
        adapter.setOnItemChildClickListener(new LikeClickListener(this));
        // The header is inflated against the list's parent without being attached, then added as
        // the adapter's header view. It scrolls with the stories and holds the two sort buttons
        // handled in onClick.
        View header = getLayoutInflater().inflate(R.layout.list_header_market_graphic, (ViewGroup) recyclerView.getParent(), false);

        headerBackground = header.findViewById(R.id.iv_bg);
        titleView = header.findViewById(R.id.tv_title);
        storyCountView = header.findViewById(R.id.tv_num);
        descriptionView = header.findViewById(R.id.tv_desc);
        timeOrderView = header.findViewById(R.id.tv_time_order);
        hotOrderView = header.findViewById(R.id.tv_hot_order);

        timeOrderView.setOnClickListener(this);
        hotOrderView.setOnClickListener(this);

        adapter.addHeaderView(header);
        recyclerView.setAdapter(adapter);
    }

    final void updateStoryStatus(long storyId, String token) {
        try {
            JSONObject json = new JSONObject();
            json.put("storyId", String.valueOf(storyId));
            String body = json.toString();
            long timestamp = System.currentTimeMillis();
            String clientKey = ApiConfig.getClientKey();
            String clientSecret = ApiConfig.getClientSecret();
            // The like request signs a digest of the JSON body rather than the body itself, for
            // example clientKey + clientSecret + Md5Util.md5("{"storyId":"42"}") + timestamp. The
            // story id goes in the URL and also, as a string, in the body.
            String sign = ApiConfig.toMd5Hex(clientKey + clientSecret + Md5Util.md5(body) + timestamp);
            ((PutRequest) OkGo.put(ApiConfig.getStoryLikeUrl() + storyId).headers("timestamp", "" + timestamp).headers("sign", sign).headers("Authorization", token)).execute(new LikeCallback(this, getActivity(), false));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final void loadStories(long columnId, int page, int size, String token, int sortType) {
        boolean isRefresh = false;
        // Page 1 counts as a refresh and turns off load-more before the request.
        // MarketColumnCallback receives this flag together with the page and the sort order.
        if (page == 1) {
            isRefresh = true;
            adapter.setEnableLoadMore(false);
        }

        // For example, page 2, size 20 and sort 1 give "page=2&size=20&sort=1". That query is
        // appended after the column id in the URL and signed together with key, secret and
        // timestamp.
        String param = "page=" + page + "&size=" + size + "&sort=" + sortType;
        long timestamp = System.currentTimeMillis();
        String clientKey = ApiConfig.getClientKey();
        String clientSecret = ApiConfig.getClientSecret();
        String sign = ApiConfig.toMd5Hex(clientKey + clientSecret + param + timestamp);
        ((GetRequest) OkGo.get(ApiConfig.getColumnStoriesUrl() + columnId + "?" + param).headers("timestamp", "" + timestamp).headers("sign", sign).headers("Authorization", token)).execute(new MarketColumnCallback(this, getActivity(), isRefresh, page, sortType));
    }

    @Override
    protected void loadTitle(String title) {

    }
}
