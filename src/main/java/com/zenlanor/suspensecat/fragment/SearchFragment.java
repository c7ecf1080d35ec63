/*
 * Search tab fragment that shows the stored search history and a list of hot tags. onCreate opens
 * a Realm, runs a live history query and starts the signed hot-tag request. onCreateView inflates
 * the layout and binds the history adapter and the click listeners, and onDestroy detaches the
 * change listeners and closes the Realm. The Realm, the adapter and hotTags are package-visible so
 * the listener classes can use them, and TagListCallback receives this fragment for the request's
 * reply.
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
import android.widget.LinearLayout;

import co.lujun.androidtagview.TagContainerLayout;

import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.adapter.SearchHistoryAdapter;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.bean.SearchHistory;
import com.zenlanor.suspensecat.bean.TagInfo;
import com.zenlanor.suspensecat.util.LogUtils;
import com.lzy.okgo.request.GetRequest;
import com.umeng.analytics.MobclickAgent;

import com.lzy.okgo.OkGo;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

public class SearchFragment extends BaseFragment {

    private static final String TAG = "SearchFragment";

    LinearLayout deleteHistoryLayout;//菜单
    SearchHistoryAdapter historyAdapter;
    private RecyclerView recyclerView;
    Realm realm;
    private RealmResults<SearchHistory> historyResults;
    private View emptyView;
    TagContainerLayout hotTagLayout;//热门标签
    /**
     * Nothing in this class adds to it; HotTagClickListener indexes into it by tag position.
     */
    ArrayList<TagInfo> hotTags = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.error(TAG, "onCreate");
        // The Realm opened here is held until onDestroy closes it, so historyResults stays usable
        // when the view is recreated.
        realm = Realm.getDefaultInstance();
        // distinct("keyword") keeps one row per keyword, and the descending sort on id puts the
        // highest id first; the results are live and update as rows are added or deleted.
        historyResults = realm.where(SearchHistory.class).distinct("keyword").sort("id", Sort.DESCENDING).findAll();
        historyResults.addChangeListener(new SearchHistoryChangeListener(this));
        loadHotTags();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.error(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        initViews(view);
        if (historyResults.size() > 0) {
            //显示菜单也历史记录
            deleteHistoryLayout.setVisibility(View.VISIBLE);
        } else {
            //隐藏菜单与历史记录
            deleteHistoryLayout.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are removed before realm.close(), because RealmResults from a closed Realm can
        // no longer be used.
        historyResults.removeAllChangeListeners();
        realm.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("搜索页卡");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("搜索页卡");
        LogUtils.error(TAG, "onResume");
    }

    private void loadHotTags() {
        try {
            long timestamp = System.currentTimeMillis();
            // The sign is the MD5 hex of client key, client secret and the same millisecond
            // timestamp sent in the timestamp header, so both headers must use this one value.
            String requestSgin = ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig.getClientSecret() + timestamp);
            String url = ApiConfig.getTagTopListUrl();
            GetRequest request = OkGo.get(url);
            request.headers("timestamp", timestamp + "");
            request.headers("sign", requestSgin);
            request.execute(new TagListCallback(this, getActivity(), false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews(View rootView) {
        //菜单
        deleteHistoryLayout = rootView.findViewById(R.id.ll_delete_history);
        deleteHistoryLayout.setOnClickListener(new ClearHistoryClickListener(this));//清除记录
        //历史记录
        recyclerView = rootView.findViewById(R.id.rv_search_history);
        historyAdapter = new SearchHistoryAdapter(R.layout.list_item_search_history, historyResults);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        historyAdapter.setOnItemClickListener(new SearchItemClickListener(this));
        historyAdapter.setOnItemChildClickListener(new SearchHistoryChildClickListener(this));
        // The empty view is inflated against the RecyclerView's parent without attaching, and it
        // shows while the history has no rows.
        emptyView = getLayoutInflater().inflate(R.layout.emptyview_no_search_history, (ViewGroup) recyclerView.getParent(), false);
        historyAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(historyAdapter);

        //热门标签
        hotTagLayout = rootView.findViewById(R.id.tcl_hot);
        hotTagLayout.setOnTagClickListener(new HotTagClickListener(this));
    }
}
