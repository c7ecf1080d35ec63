/*
 * Shows a paged list of column articles in a RecyclerView, loaded through signed requests.
 * onCreateView builds the list and its listeners, then requests page 1. Later pages come through
 * ColumnLoadMoreListener, which calls loadPage with currentPage + 1, and every response goes to
 * ColumnsListCallback. currentPage is kept across recreation in the saved state bundle. Analytics
 * page start and end calls bracket visibility in onResume and onPause.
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

import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.adapter.ColumnsAdapter;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.b.DividerItemDecoration;
import com.lzy.okgo.request.GetRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import com.lzy.okgo.OkGo;

public class ColumnsFragment extends BaseFragment {
    ColumnsAdapter adapter;

    private RecyclerView recyclerView;

    /**
     * Page counter that ColumnLoadMoreListener adds one to when it asks for more. It is saved and
     * restored across recreation and starts at 0 on a fresh instance.
     */
    int currentPage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            currentPage = savedInstanceState.getInt("currentPage");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_columns, container, false);
        initViews(rootView);
        // Page 1 is requested on every view creation, including after a restore.
        loadPage(1, 20);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("专题页卡");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("专题页卡");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentPage", currentPage);
    }

    final void loadPage(int page, int size) {
        try {
            String param = "pageNum=" + page + "&pageSize=" + size;
            long timestamp = System.currentTimeMillis();
            String clientKey = ApiConfig.getClientKey();
            String clientSecret = ApiConfig.getClientSecret();
            // The signed string joins key, secret, query and timestamp in that order. For page 2
            // and size 20 it signs clientKey + clientSecret + "pageNum=2&pageSize=20" + timestamp.
            // The same timestamp value is sent as a header, so both must come from this one read.
            String sign = ApiConfig.toMd5Hex(clientKey + clientSecret + param + timestamp);
            ((GetRequest) OkGo.get(ApiConfig.getArticleListUrl() + "?" + param).headers("timestamp", "" + timestamp).headers("sign", sign)).execute(new ColumnsListCallback(this, getActivity(), false));
        } catch (Exception e) {
            // Any exception while building or sending the request is only printed, and the list is
            // left as it was.
            e.printStackTrace();
        }
    }

    private void initViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.rv_list);
        adapter = new ColumnsAdapter(R.layout.list_item_columns, new ArrayList<>());
        adapter.setOnItemClickListener(new ColumnsHeaderClickListener(this));
        adapter.setOnItemClickListener(new ColumnsItemClickListener(this));
        adapter.setOnLoadMoreListener(new ColumnLoadMoreListener(this), recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1, R.drawable.divider_transparent, 0));
        recyclerView.setAdapter(adapter);
    }
}
