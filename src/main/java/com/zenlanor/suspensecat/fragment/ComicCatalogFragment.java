/*
 * Shows a comic's chapters in a paged, pull-to-refresh RecyclerView and gives the adapter the
 * chapter ids found in the Realm read history. Every fetch goes through loadChapters, which signs
 * a page request and hands the reply to ComicCatalogCallback. That callback writes back into
 * adapter, refreshLayout and currentPage, which is why those fields are package-private. Requests
 * start from loadData, from updateComicDetailInfo once the views exist, and from a bus event that
 * flips the sort order. Each of these asks for page 1 with 20 items. The listener objects created
 * in initView are given this fragment.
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
import com.zenlanor.suspensecat.adapter.ComicCatalogAdapter;
import com.zenlanor.suspensecat.bean.CatMessageEvent;
import com.zenlanor.suspensecat.bean.ComicCatalogInfo;
import com.zenlanor.suspensecat.bean.ComicDetailInfo;
import com.zenlanor.suspensecat.bean.ReadHistory;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.b.DividerItemDecoration;
import com.zenlanor.suspensecat.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import io.realm.Realm;
import io.realm.RealmResults;
import com.lzy.okgo.OkGo;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ComicCatalogFragment extends LazyFragment {
    private static final String TAG = "ComicCatalogFragment";
    /**
     * Chapter ids read from Realm in onCreate and passed to the adapter's constructor in initView.
     */
    ArrayList<Long> chapterIds = new ArrayList<>();
    SwipeRefreshLayout        refreshLayout;
    private RecyclerView      recyclerView;
    ComicCatalogAdapter       adapter;
    /**
     * Page number taken from the last successful reply; it is saved and restored across
     * recreation.
     */
    int                  currentPage;
    /**
     * Request order: false sends "desc" and true sends "asc". It starts descending and
     * onMessageEvent inverts it.
     */
    boolean              isAsc = false;
    ComicDetailInfo      comicDetailInfo;
    Realm                realm;
    private RealmResults<ReadHistory> readHistoryResults;
    /**
     * Set at the end of initView. updateComicDetailInfo checks it so that loadChapters, which uses
     * adapter, runs only after the adapter exists.
     */
    private boolean initialized;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Restores what onSaveInstanceState wrote, so a recreated fragment keeps its comic and
        // sort order.
        if (savedInstanceState != null) {
            currentPage = savedInstanceState.getInt("currentPage");
            isAsc = savedInstanceState.getBoolean("isAsc");
            comicDetailInfo = (ComicDetailInfo) savedInstanceState.getSerializable("comicDetailInfo");
        }
        realm = Realm.getDefaultInstance();
        // chapterIds is filled once from every ReadHistory row; later changes reach
        // ReadHistoryChangeListener through the same results.
        readHistoryResults = realm.where(ReadHistory.class).findAll();
        for (ReadHistory readHistory : readHistoryResults) {
            chapterIds.add(readHistory.getCapterId());
        }
        readHistoryResults.addChangeListener(new ReadHistoryChangeListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the Realm instance opened in onCreate, after which readHistoryResults can no
        // longer be read.
        realm.close();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CatMessageEvent messageEvent) {
        // Only this event type is handled. Each one inverts the order and reloads from page 1, so
        // a descending list comes back as ascending page 1.
        if (messageEvent.getType() == 1124) {
            isAsc = !isAsc;
            if (comicDetailInfo != null) {
                loadChapters(comicDetailInfo.getId(), 1, 20, isAsc);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟页面模式统计
        MobclickAgent.onPageEnd("漫画目录页卡");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("漫画目录页卡");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentPage", currentPage);
        outState.putBoolean("isAsc", isAsc);
        // Saved under the same keys that onCreate reads back.
        outState.putSerializable("comicDetailInfo", comicDetailInfo);
    }

    public void setComicDetailInfo(ComicDetailInfo comicDetailInfo) {
        this.comicDetailInfo = comicDetailInfo;
    }

    @Override
    protected void loadTitle(String title) {

    }

    @Override
    protected void loadData() {
        LogUtils.error(TAG, "initData");
        // With no comic set yet nothing is requested; updateComicDetailInfo can start the load
        // later.
        if (comicDetailInfo != null) {
            loadChapters(comicDetailInfo.getId(), 1, 20, isAsc);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comic_catalog, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        refreshLayout = view.findViewById(R.id.swiperefreshlayout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new CatalogRefreshListener(this));

        recyclerView = view.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.divider_color_primary, 0));
        // Starts with an empty list; the first reply fills it through setNewData.
        adapter = new ComicCatalogAdapter(R.layout.list_item_comic_catalog, new ArrayList<>(), chapterIds);
        //开启预加载
        adapter.setPreLoadNumber(3);
        recyclerView.setAdapter(adapter);
        // The load-more listener is bound to recyclerView, so scrolling near the end (3 items
        // early, per setPreLoadNumber) triggers the next page.
        adapter.setOnLoadMoreListener(new CatalogLoadMoreListener(this), recyclerView);
        adapter.setOnItemClickListener(new CatalogItemClickListener(this));
        initialized = true;
        LogUtils.error(TAG, "initView");
    }

    final void loadChapters(long comicId, int pageNo, int pageSize, boolean isAsc) {
        try {
            // Page 1 turns load-more off while the list is being replaced.
            // ComicCatalogCallback.onFinish turns it back on for a page-1 request.
            if (pageNo == 1) {
                adapter.setEnableLoadMore(false);
            }
            // For example, pageNo 1, pageSize 20 and isAsc false give
            // pageNum=1&pageSize=20&order=desc. This same string is both signed and appended to
            // the URL.
            String paramsStr = "pageNum=" + pageNo + "&pageSize=" + pageSize + "&order=" + (isAsc ? "asc" : "desc");
            long currentTimeMillis = System.currentTimeMillis();
            // The signature input is client key + client secret + query string + timestamp, in
            // that order. The same timestamp goes in the timestamp header.
            String sign = ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig.getClientSecret() + paramsStr + currentTimeMillis);
            OkGo.<LzyResponse<ComicCatalogInfo>>get(ApiConfig.getCartoonUrl() + comicId + "/chapters?" + paramsStr)
                    .headers("timestamp", currentTimeMillis + "")
                    .headers("sign", sign)
                    .execute(new ComicCatalogCallback(this, getActivity(), false, pageNo));
        } catch (Exception e) {
            // If building the request fails, the error is only printed and no callback runs.
            e.printStackTrace();
        }
    }

    public void updateComicDetailInfo(ComicDetailInfo comicDetailInfo) {
        this.comicDetailInfo = comicDetailInfo;
        // Before initView has run, only the comic is stored, and loadData can use it later.
        if (initialized && this.comicDetailInfo != null) {
            loadChapters(this.comicDetailInfo.getId(), 1, 20, isAsc);
        }
    }
}
