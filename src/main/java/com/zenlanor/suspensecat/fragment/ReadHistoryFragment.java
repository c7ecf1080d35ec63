/*
 * Lists reading history from Realm, one entry per comic, and in management mode lets the user tick
 * entries and delete them. A Realm instance is opened in onCreate and closed in onDestroy, and
 * every query and delete here goes through it. selectedFlags is rebuilt next to the list on every
 * load, so flag i matches adapter item i; deleteSelected relies on this to turn ticks into comic
 * ids. An EventBus message of type 1123 sets management mode, reloads the list and shows or hides
 * the bottom bar, and onResume reloads once loadData has run.
 */
package com.zenlanor.suspensecat.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.adapter.ReadHistoryAdapter;
import com.zenlanor.suspensecat.bean.CatMessageEvent;
import com.zenlanor.suspensecat.bean.ComicReadPosition;
import com.zenlanor.suspensecat.bean.ReadHistory;
import com.zenlanor.suspensecat.util.DensityUtils;
import com.zenlanor.suspensecat.util.DrawableUtils;
import com.zenlanor.suspensecat.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadHistoryFragment extends LazyFragment {

    private static final String TAG = "ReadHistoryFragment";
    ReadHistoryAdapter adapter;
    TextView selectedCountText;
    private Realm realm;
    RealmResults<ReadHistory> readHistories;
    private AppCompatCheckBox selectAllCheckBox;
    /**
     * Restored in onCreate from the saved state and set from each type-1123 event.
     */
    boolean managementMode;
    private RelativeLayout bottomBar;
    /**
     * Matches readHistories index for index; cleared and refilled on every load.
     */
    ArrayList<Boolean> selectedFlags = new ArrayList<>();
    private RecyclerView recyclerView;
    private Button deleteButton;
    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyText;


    final void loadReadHistories() {
        // distinct on comicId leaves one row per comic, ordered by readTime with the newest first;
        // the results belong to this fragment's realm.
        readHistories = realm.where(ReadHistory.class).sort("readTime", Sort.DESCENDING).distinct("comicId").findAll();
        LogUtils.error("readHistories", readHistories.size() + "");
        adapter.setNewData(readHistories);
        // One false per row, so every load also clears all ticks; three comics give [false, false,
        // false].
        selectedFlags.clear();
        for (ReadHistory history : readHistories){
            selectedFlags.add(false);
        }
        adapter.setSelectedStates(selectedFlags);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.error(TAG, getId() + "onCreate");
        // Closed in onDestroy; results queried from it must not be used after that.
        realm = Realm.getDefaultInstance();
        EventBus.getDefault().register(this);
        if (savedInstanceState != null) {
            managementMode = savedInstanceState.getBoolean("managementMode");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(CatMessageEvent event) {
        switch (event.getType()) {
            case 1123:
                loadReadHistories();
                // The reload above resets every tick, so entering or leaving management mode
                // starts with nothing selected.
                managementMode = event.isEnable();
                adapter.setEditMode(managementMode);
                if (managementMode) {
                    bottomBar.setVisibility(View.VISIBLE);
                } else {
                    bottomBar.setVisibility(View.GONE);
                }
                // Besides the bar's visibility, this moves the list's bottom margin so its last
                // rows are not covered while the bar shows.
                setBottomBarVisible(managementMode);
                break;
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.error(TAG, getId() + "onDestroy");
        EventBus.getDefault().unregister(this);
        realm.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("阅读历史页卡");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("阅读历史页卡");
        LogUtils.error(TAG, getId() + "onResume");
        // initialized is set only by loadData, so a resume before the lazy first load does no
        // query; later resumes re-query so changes made while paused appear.
        if (initialized) {
            LogUtils.error(TAG, "onResume_initAdapter");
            loadReadHistories();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("managementMode", managementMode);
    }

    @Override
    protected void loadTitle(String title) {

    }

    private boolean initialized;

    @Override
    protected void loadData() {
        initialized = true;
        LogUtils.error("initData");
        LogUtils.error(TAG, "initData_initAdapter");
        loadReadHistories();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_read_history, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ReadHistoryAdapter(R.layout.list_item_read_history, readHistories);
        adapter.setOnItemClickListener(new ComicHistoryItemClickListener(this));
        adapter.setOnItemChildClickListener(new ComicHistoryItemChildClickListener(this));
        emptyView = getLayoutInflater().inflate(R.layout.list_view_empty, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setOnClickListener(new ComicHistoryClickListener(this));
        emptyImage = emptyView.findViewById(R.id.iv_empty_image);
        emptyImage.setImageResource(R.drawable.ic_empty_history);
        emptyText = emptyView.findViewById(R.id.tv_empty_text);
        emptyText.setText("一本都不看，莫不是怕了吧...");
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        bottomBar = view.findViewById(R.id.rl_bottombar);
        selectedCountText = view.findViewById(R.id.tv_selected);
        selectAllCheckBox = view.findViewById(R.id.cb_selecte_all);
        selectAllCheckBox.setOnCheckedChangeListener(new ComicHistorySelectAllListener(this));

        deleteButton = view.findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(new DeleteClickListener(this));
    }

    private void setBottomBarVisible(boolean visible) {
        if (visible) {
            // Reserves 48 dp, converted to pixels, below the list while the bottom bar is shown,
            // and removes it otherwise.
            DrawableUtils.setMargins(recyclerView, 0, 0, 0, DensityUtils.dpToPx(getActivity(), 48f));
        } else {
            DrawableUtils.setMargins(recyclerView, 0, 0, 0, 0);
        }
    }

    /**
     * Collects every ticked comic id before deleting anything, so positions are read before any
     * transaction changes the data. For flags [true, false, true], the ids of adapter items 0 and
     * 2 are collected. For each id, all ReadHistory rows and then all ComicReadPosition rows with
     * that comicId are deleted, in two separate transactions.
     */
    void deleteSelected(ArrayList<Boolean> selectedFlags) {
        ArrayList<Long> comicIds = new ArrayList<>();
        int size = selectedFlags.size();
        for (int i = 0; i < size; i++) {
            if (selectedFlags.get(i)) {
                comicIds.add(adapter.getItem(i).getComicId());
            }
        }
        for (long comicId : comicIds){
            RealmResults<ReadHistory> results = realm.where(ReadHistory.class).equalTo("comicId", comicId).findAll();
            realm.executeTransaction(new DeleteReadHistoryTransaction(this, results));
            RealmResults<ComicReadPosition> readPositions = realm.where(ComicReadPosition.class).equalTo("comicId", comicId).findAll();
            realm.executeTransaction(new DeleteReadPositionTransaction(this, readPositions));
        }
    }
}
