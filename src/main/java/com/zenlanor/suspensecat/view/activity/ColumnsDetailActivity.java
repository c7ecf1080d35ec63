/*
 * Shows the detail of one column in a single RecyclerView. Its adapter holds the column data list
 * and a nested book list adapter, whose child clicks go to ColumnItemClickListener. The column id
 * comes from the start intent, where the default is -1, or from saved state. It is then used in a
 * signed GET request whose result is handled by ColumnDetailCallback. The read button
 * smooth-scrolls the list so that its last item lines up with the top.
 */
package com.zenlanor.suspensecat.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.adapter.ColumnBookListAdapter;
import com.zenlanor.suspensecat.adapter.ColumnsDetailAdapter;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.bean.ColumnDetailInfo;
import com.umeng.analytics.MobclickAgent;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;

public class ColumnsDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String EXTRA_COLUMNS_ID = "COLUMNS_ID";
    private ImageButton backButton;

    /**
     * This is -1 when the intent has no id extra. That value is still sent in the request URL.
     */
    private long columnsId;
    private RecyclerView columnList;
    private Toolbar toolbar;
    private TextView readButton;
    ColumnBookListAdapter bookListAdapter;
    ColumnsDetailAdapter columnsAdapter;
    /**
     * Shared with columnsAdapter through its constructor, so the list must exist before initViews
     * runs.
     */
    ArrayList<ColumnDetailInfo> columns;
    private LinearLayoutManager layoutManager;
    TextView toolbarTitle;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_read:
                TopSmoothScroller topSmoothScroller = new TopSmoothScroller(this);
                // The target is the last adapter position. With 5 items that is position 4, and
                // the custom scroller moves it to the top edge rather than just into view.
                topSmoothScroller.setTargetPosition(columnsAdapter.getItemCount() - 1);
                layoutManager.startSmoothScroll(topSmoothScroller);
                break;
            case R.id.ib_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_columns_detail);
        if (savedInstanceState != null) {
            columnsId = savedInstanceState.getLong("columnsId");
        } else {
            Intent intent = getIntent();
            columnsId = intent.getLongExtra(EXTRA_COLUMNS_ID, -1);
        }
        // This is created before initViews so the adapter gets a list that is not null. The load
        // starts only after the views and adapters exist.
        columns = new ArrayList<>();
        initViews();
        loadColumnDetail(columnsId);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("专题详情页");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("专题详情页");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("columnsId", columnsId);
    }

    public static void start(Context view, long columnsId) {
        Intent param = new Intent(view, ColumnsDetailActivity.class);
        param.putExtra(EXTRA_COLUMNS_ID, columnsId);
        view.startActivity(param);
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        backButton = findViewById(R.id.ib_back);
        backButton.setOnClickListener(this);
        toolbarTitle = findViewById(R.id.toolbar_title);
        readButton = findViewById(R.id.btn_read);
        readButton.setOnClickListener(this);
        columnList = findViewById(R.id.rv_list);
        layoutManager = new LinearLayoutManager(this);
        columnList.setLayoutManager(layoutManager);
        // The book list starts empty. Filling it is left to code outside this class.
        bookListAdapter = new ColumnBookListAdapter(R.layout.list_item_column_book_list_item, new ArrayList<>());
        bookListAdapter.setOnItemChildClickListener(new ColumnItemClickListener(this));
        columnsAdapter = new ColumnsDetailAdapter(this.columns, bookListAdapter);
        columnList.setAdapter(columnsAdapter);
    }

    private void loadColumnDetail(long columnId) {
        try {
            long timestamp = System.currentTimeMillis();
            // For a GET there is no body, so the sign is only key, secret and timestamp.
            String sign = ApiConfig.toMd5Hex(ApiConfig.getClientKey()
                    + ApiConfig.getClientSecret() + timestamp);
            OkGo
                    .<LzyResponse<ColumnDetailInfo>>get(ApiConfig.getArticleDetailUrl() + columnId)
                    .headers("timestamp", timestamp + "")
                    .headers("sign", sign)
                    .execute(new ColumnDetailCallback(this, this, false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * LinearSmoothScroller by default stops as soon as the target is visible. Snapping to the
     * start makes the target's top or left edge line up with the list's start on both axes.
     */
    public  class TopSmoothScroller extends LinearSmoothScroller {
        TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }
}
