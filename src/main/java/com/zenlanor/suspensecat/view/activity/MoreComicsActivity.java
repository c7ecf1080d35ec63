/*
 * Shows a three-column grid of comics for one recommendation type passed in the launch intent, and
 * loads page 1 with 18 items on creation. Item clicks, load-more and the back button go to
 * separate listener classes that receive this activity. Each request is signed with an MD5 hex of
 * client key, client secret, query string and timestamp, sent in headers beside the timestamp. The
 * response goes to MoreComicsJsonCallback. Only types 2 and 3 get a title and analytics page
 * names; other types keep the layout's title and report only the general pause and resume.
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
import com.zenlanor.suspensecat.adapter.MoreComicsAdapter;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.bean.ClassicResult;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MoreComicsActivity extends BaseActivity {

    private static final String TYPE_INFO_KEY = "TYPEINFO";

    private ImageButton backButton;

    private RecyclerView recyclerView;

    private TextView titleView;

    MoreComicsAdapter adapter;

    int type;
    int currentPage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_comics);

        // A missing extra gives -1, which matches no case in the switches below.
        type = getIntent().getIntExtra(TYPE_INFO_KEY, -1);

        initViews();

        loadComics(type, 1, 18);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Each page end here pairs with the onPageStart sent in onResume for the same type.
        switch (type) {
            case 2:
                MobclickAgent.onPageEnd("最新入站更多页");
                break;
            case 3:
                MobclickAgent.onPageEnd("完结推荐更多页");
                break;
            default:
                break;
        }
        MobclickAgent.onPause(this);
    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (null != savedInstanceState) {
            // currentPage is read back under the same key onSaveInstanceState writes.
            currentPage = savedInstanceState.getInt("currentPage");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        switch (type) {
            case 2:
                MobclickAgent.onPageStart("最新入站更多页");
                break;
            case 3:
                MobclickAgent.onPageStart("完结推荐更多页");
                break;
            default:
                break;
        }
        MobclickAgent.onResume(this);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentPage", currentPage);
    }


    private void initViews() {

        titleView = findViewById(R.id.tv_type_name);
        switch (type) {
            case 2:
                titleView.setText("最新入站");
                break;
            case 3:
                titleView.setText("完结推荐");
                break;
            default:
                break;
        }

        backButton = findViewById(R.id.ib_back);
        backButton.setOnClickListener(new MoreComicsBackClickListener(this));


        recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new MoreComicsAdapter(R.layout.list_item_bookshelf, new ArrayList<>());
        adapter.setOnItemClickListener(new MoreComicsItemClickListener(this));
        adapter.setOnLoadMoreListener(new MoreComicsLoadMoreListener(this), recyclerView);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Other screens open this one here; the type travels as the extra that onCreate reads.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, MoreComicsActivity.class);
        intent.putExtra(TYPE_INFO_KEY, type);
        context.startActivity(intent);
    }


    final void loadComics(int type, int pageNumber, int pageSize) {

        try {
            // For type 2, page 1 and size 18 this is "type=2&pageNum=1&pageSize=18", and that
            // exact string is both signed and appended to the URL.
            String httpParam = "type=" + type + "&pageNum=" + pageNumber + "&pageSize=" + pageSize;

            long timeStamp = System.currentTimeMillis();

            final String signature = ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig.getClientSecret() + httpParam + timeStamp);

            com.lzy.okgo.OkGo.<LzyResponse<ClassicResult>>get(ApiConfig.getRecommendMoreListUrl() + "?" + httpParam)
                    .headers("timestamp", timeStamp + "")
                    .headers("sign", signature)
                    .execute(new MoreComicsJsonCallback(MoreComicsActivity.this, this, false));

        } catch (Exception exception) {
            // A failure while building or sending the request is only printed; nothing else
            // happens.
            exception.printStackTrace();
        }
    }

}
