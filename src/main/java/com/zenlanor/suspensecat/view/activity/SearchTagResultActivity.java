/*
 * Shows the items under one tag in a three-column grid. The TagInfo arrives as a serializable
 * extra set by start(). bindTagData reads it, shows the tag name, scrolls to the top and requests
 * page 1 with 18 items. It runs both in onCreate and in onNewIntent, so a reused instance switches
 * to the new tag. Results go to SearchTagResultCallback, and currentPage is kept in the
 * saved-instance bundle.
 */
package com.zenlanor.suspensecat.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.adapter.SearchTagResultAdapter;
import com.zenlanor.suspensecat.bean.ClassicResult;
import com.zenlanor.suspensecat.bean.TagInfo;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import com.lzy.okgo.OkGo;

public class SearchTagResultActivity extends BaseActivity {
    private static final String EXTRA_TAG_INFO = "TAGINFO";
    SearchTagResultAdapter adapter;
    int currentPage;
    TagInfo tagInfo;
    private ImageButton backButton;
    private RecyclerView recyclerView;
    private TextView tagName;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_search_tag_result);
        initViews();
        bindTagData();
    }

    /**
     * setIntent must come first because bindTagData reads getIntent(). Without it, the old tag
     * would be loaded again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        bindTagData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end is reported before the activity pause, mirroring onResume, which starts the
        // page after the activity resume. The named page therefore brackets the period the screen
        // is visible.
        MobclickAgent.onPageEnd("标签搜索结果页");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        if (bundle != null) {
            this.currentPage = bundle.getInt("currentPage");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("标签搜索结果页");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("currentPage", this.currentPage);
    }

    private void initViews() {
        this.tagName = findViewById(R.id.tv_tag_name);
        this.backButton = findViewById(R.id.ib_back);
        this.backButton.setOnClickListener(new FinishActivityClickListener(this));
        this.recyclerView = findViewById(R.id.rv_list);
        // Three columns, so a page of 18 fills six rows.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        this.adapter = new SearchTagResultAdapter(R.layout.list_item_bookshelf, new ArrayList());
        this.adapter.setOnItemClickListener(new ComicDetailItemClickListener(this));
        this.adapter.setOnLoadMoreListener(new SearchLoadMoreListener(this), this.recyclerView);
        this.recyclerView.setAdapter(this.adapter);
    }

    private void bindTagData() {
        // The extra must be present; a missing TagInfo would make getName throw.
        this.tagInfo = (TagInfo) getIntent().getSerializableExtra(EXTRA_TAG_INFO);
        this.tagName.setText(this.tagInfo.getName());
        this.recyclerView.scrollToPosition(0);
        loadTagPosts(this.tagInfo, 1, 18);
    }

    public static void start(Context context, TagInfo info) {
        Intent intent = new Intent(context, SearchTagResultActivity.class);
        intent.putExtra(EXTRA_TAG_INFO, info);
        context.startActivity(intent);
    }

    final void loadTagPosts(TagInfo info, int page, int pageSize) {
        try {
            String bodyParams = "pageNum=" + page + "&pageSize=" + pageSize;
            long timestamp = System.currentTimeMillis();
            // Unlike SearchPostActivity, this request sends no Authorization header. The tag id is
            // appended to the path, and the sign covers only the client credentials, the
            // pageNum/pageSize query (for example pageNum=1&pageSize=18) and the timestamp.
            OkGo.<LzyResponse<ClassicResult>>get(ApiConfig.getCartoonTagsUrl() + info.getId() + "?" + bodyParams).headers("timestamp", "" + timestamp).headers("sign", ApiConfig.toMd5Hex((ApiConfig.getClientKey() + ApiConfig.getClientSecret()) + bodyParams + timestamp)).execute(new SearchTagResultCallback(this, this, false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
