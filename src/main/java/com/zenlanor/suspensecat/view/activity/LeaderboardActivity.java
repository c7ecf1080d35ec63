/*
 * Shows one of four comic rankings, chosen by an int passed through the launching Intent. onCreate
 * reads that type and calls initViews, which titles the page, picks a background and adds a header
 * holding the top three places to a paged adapter. It then requests page 1 with a signed GET. The
 * callback, load-more listener and item-click listener all receive this activity, so they share
 * its fields, such as the comics list, the adapter and currentPage. onResume and onPause send
 * matching page start and end analytics events for the same type.
 */
package com.zenlanor.suspensecat.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.adapter.LeaderboardAdapter;
import com.zenlanor.suspensecat.bean.ResultComicContent;
import com.zenlanor.suspensecat.bean.SearchResult;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.b.DividerItemDecoration;
import com.zenlanor.suspensecat.glide.GlideApp;
import com.zenlanor.suspensecat.util.DoubleClickGuard;
import com.umeng.analytics.MobclickAgent;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;

public class LeaderboardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The Intent extra key is used both by start, which writes it, and by onCreate, which reads
     * it.
     */
    private static final String COMIC_TYPE = "COMIC_TYPE";
    private ImageButton backButton;
    private TextView titleView;
    private RecyclerView recyclerView;
    private ImageView backgroundImage;
    ImageView firstComicImage;
    ImageView secondComicImage;
    ImageView thirdComicImage;
    TextView secondViewCountText;
    TextView firstViewCountText;
    TextView thirdViewCountText;
    TextView secondComicNameText;
    TextView firstComicNameText;
    TextView thirdComicNameText;
    TextView secondTagsText;
    TextView firstTagsText;
    TextView thirdTagsText;
    LeaderboardAdapter adapter;
    /**
     * This is -1 when the extra is absent. No switch matches -1, so no title, no background and no
     * page events follow, and the request is still sent with type=-1.
     */
    int leaderboardType;
    /**
     * This is saved and restored under the "currentPge" key. It starts at 1 because onCreate
     * always loads page 1.
     */
    int currentPage = 1;
    /**
     * This is only read in this class. onClick takes indexes 0 to 2 from it for the three header
     * places.
     */
    ArrayList<ResultComicContent> comics = new ArrayList<>();
    private LinearLayout firstPlaceLayout;
    private LinearLayout secondPlaceLayout;
    private LinearLayout thirdPlaceLayout;

    @Override
    public void onClick(View v) {
        // Repeated taps on the same view id are dropped before any analytics or navigation runs.
        if (DoubleClickGuard.isFastDoubleClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_1th:
                MobclickAgent.onEvent(getApplicationContext(), "enter_comic_detail", "排行榜第一名");
                // Each size check keeps a tap on a place that has no data yet from indexing past
                // the list. For example, with two comics, size 2 fails the "> 2" test for third
                // place.
                if (comics.size() > 0)
                    ComicDetailsActivity.startActivity(this, comics.get(0).getId());
                break;
            case R.id.ll_2th:
                MobclickAgent.onEvent(getApplicationContext(), "enter_comic_detail", "排行榜第二名");
                if (comics.size() > 1)
                    ComicDetailsActivity.startActivity(this, comics.get(1).getId());
                break;
            case R.id.ll_3th:
                MobclickAgent.onEvent(getApplicationContext(), "enter_comic_detail", "排行榜第三名");
                if (comics.size() > 2)
                    ComicDetailsActivity.startActivity(this, comics.get(2).getId());
                break;
            case R.id.ib_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard);
        Intent intent = getIntent();
        // The type must be read before initViews, because initViews chooses the title and
        // background from it.
        leaderboardType = intent.getIntExtra(COMIC_TYPE, -1);
        initViews();
        // The first page is fetched with a page size of 20. Later pages come through the load-more
        // listener.
        loadLeaderboard(leaderboardType, 1, 20);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each name here matches the one in onResume, so start and end events pair up per ranking
        // type.
        switch (leaderboardType) {
            case 1:
                MobclickAgent.onPageEnd("完结榜排行榜页");
                break;
            case 2:
                MobclickAgent.onPageEnd("连载榜排行榜页");
                break;
            case 3:
                MobclickAgent.onPageEnd("人气榜排行榜页");
                break;
            case 4:
                MobclickAgent.onPageEnd("订阅榜排行榜页");
                break;
        }
        MobclickAgent.onPause(this);
    }

    /**
     * Android calls this after onCreate, so a restored type does not change the title or the
     * initial load. It does affect the later analytics switches. A missing key reads as 0.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            leaderboardType = savedInstanceState.getInt("leaderboardType");
            currentPage = savedInstanceState.getInt("currentPge");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        switch (leaderboardType) {
            case 1:
                MobclickAgent.onPageStart("完结榜排行榜页");
                break;
            case 2:
                MobclickAgent.onPageStart("连载榜排行榜页");
                break;
            case 3:
                MobclickAgent.onPageStart("人气榜排行榜页");
                break;
            case 4:
                MobclickAgent.onPageStart("订阅榜排行榜页");
                break;
        }
        MobclickAgent.onResume(this);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // These keys must match the ones read in onRestoreInstanceState, including the
        // "currentPge" spelling.
        savedInstanceState.putInt("leaderboardType", leaderboardType);
        savedInstanceState.putInt("currentPge", currentPage);
    }

    private void initViews() {
        backButton = findViewById(R.id.ib_back);
        backButton.setOnClickListener(this);
        titleView = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.rv_list);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1, R.drawable.divider_color_primary, 0));
        adapter = new LeaderboardAdapter(R.layout.list_item_leaderboard, new ArrayList<>());
        adapter.setOnLoadMoreListener(new LeaderboardLoadMoreListener(this), recyclerView);

        // The parent is passed only to resolve layout params, and false keeps the header from
        // being attached. It becomes a list header through the adapter.
        View headerView = getLayoutInflater().inflate(R.layout.list_header_leaderboard, (ViewGroup) recyclerView.getParent(), false);
        firstPlaceLayout = headerView.findViewById(R.id.ll_1th);
        secondPlaceLayout = headerView.findViewById(R.id.ll_2th);
        thirdPlaceLayout = headerView.findViewById(R.id.ll_3th);
        firstPlaceLayout.setOnClickListener(this);
        secondPlaceLayout.setOnClickListener(this);
        thirdPlaceLayout.setOnClickListener(this);
        backgroundImage = headerView.findViewById(R.id.iv_bg);
        firstComicImage = headerView.findViewById(R.id.iv_comic_first);
        secondComicImage = headerView.findViewById(R.id.iv_comic_second);
        thirdComicImage = headerView.findViewById(R.id.iv_comic_third);
        secondViewCountText = headerView.findViewById(R.id.tv_comic_view_second);
        firstViewCountText = headerView.findViewById(R.id.tv_comic_view_first);
        thirdViewCountText = headerView.findViewById(R.id.tv_comic_view_third);
        secondComicNameText = headerView.findViewById(R.id.tv_comics_name_second);
        firstComicNameText = headerView.findViewById(R.id.tv_comics_name_first);
        thirdComicNameText = headerView.findViewById(R.id.tv_comics_name_third);
        secondTagsText = headerView.findViewById(R.id.tv_tags_second);
        firstTagsText = headerView.findViewById(R.id.tv_tags_first);
        thirdTagsText = headerView.findViewById(R.id.tv_tags_third);

        switch (leaderboardType) {
            case 1:
                titleView.setText("完结榜");
                GlideApp.with(this).load(R.drawable.bg_end).into(backgroundImage);
                break;
            case 2:
                titleView.setText("连载榜");
                GlideApp.with(this).load(R.drawable.bg_serial).into(backgroundImage);
                break;
            case 3:
                titleView.setText("人气榜");
                GlideApp.with(this).load(R.drawable.bg_popularity).into(backgroundImage);
                break;
            case 4:
                titleView.setText("订阅榜");
                GlideApp.with(this).load(R.drawable.bg_subscription).into(backgroundImage);
                break;
        }

        // The header is added before the adapter is set on the RecyclerView. This makes the
        // top-three block the first row.
        adapter.addHeaderView(headerView);
        adapter.setOnItemClickListener(new LeaderboardItemClickListener(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * This is the entry point for opening a ranking. The type given here becomes leaderboardType
     * in onCreate.
     */
    public static void start(Context context, int leaderboardType) {
        Intent intent = new Intent(context, LeaderboardActivity.class);
        intent.putExtra(COMIC_TYPE, leaderboardType);
        context.startActivity(intent);
    }

    /**
     * The query string is built once and used both for the signature and for the URL, so the two
     * always agree. For example, type 3, page 2 and size 20 give "type=3&pageNum=2&pageSize=20".
     */
    final void loadLeaderboard(int leaderboardType, int pageNumber, int pageCount) {
        try {
            String param = "type=" + leaderboardType + "&pageNum=" + pageNumber + "&pageSize=" + pageCount;
            // The same timestamp is hashed into the sign and sent as its own header. This lets the
            // signature be recomputed from the request alone.
            long timestamp = System.currentTimeMillis();

            // Request signature over the client credentials, query and timestamp
            String sign = ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig.getClientSecret() + param + timestamp);

            // The final false passes no wait dialog for this request. Results go to
            // LeaderboardSearchCallback, which receives this activity.
            OkGo.<LzyResponse<SearchResult>>get(ApiConfig.getRankingListUrl() + "?" + param).headers("timestamp", "" + timestamp).headers("sign", sign)
                    .execute(new LeaderboardSearchCallback(this, this, false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
