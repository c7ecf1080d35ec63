/*
 * Shows system messages stored in Realm in a swipe-refresh list, highest id first. onCreate opens
 * a Realm instance, and loadData queries it, hands the results to the adapter and registers a
 * MessageChangeListener on them. onDestroy removes those listeners before closing the instance.
 * The adapter is created with an empty list, so it exists before loadData supplies data.
 */
package com.zenlanor.suspensecat.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.adapter.SystemMessageAdapter;
import com.zenlanor.suspensecat.bean.SystemMessage;
import com.zenlanor.suspensecat.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

public class SystemMessageFragment extends LazyFragment {

    private static final String TAG = "SystemMessageFragment";
    SystemMessageAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    Realm realm;
    RealmResults<SystemMessage> results;
    private RecyclerView recyclerView;

    @Override
    protected void loadTitle(String title) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.error(TAG, getId() + "onCreate");
        realm = Realm.getDefaultInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.error(TAG, getId() + "onDestroy");
        // results stays null if loadData never ran; the listeners are removed before close because
        // they belong to results from this Realm instance.
        if (results != null)
            results.removeAllChangeListeners();
        realm.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("系统消息页卡");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("系统消息页卡");
    }

    @Override
    protected void loadData() {
        // Sorted by id descending; the change listener is added to the same results object the
        // adapter was just given.
        results = realm.where(SystemMessage.class).sort("id", Sort.DESCENDING).findAll();
        adapter.setNewData(results);
        results.addChangeListener(new MessageChangeListener(this));
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        refreshLayout = view.findViewById(R.id.swiperefreshlayout);
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new SystemMessageRefreshListener(this));
        recyclerView = view.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts empty so loadData can call setNewData on an existing adapter.
        adapter = new SystemMessageAdapter(R.layout.list_item_system_message, new ArrayList<SystemMessage>());
        recyclerView.setAdapter(adapter);
    }

}
