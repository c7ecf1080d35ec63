/*
 * Shows a comic's comments in a swipe-refresh list whose header switches between time order and
 * hot order, and sends comment list, delete, report and praise requests through OkGo. Every
 * request is signed the same way: ApiConfig.toMd5Hex over client key, client secret, a parameter
 * string and a millisecond timestamp, with the timestamp and digest sent as headers beside the
 * token. comicId stays -1 until a caller sets it, and every load is skipped while it is -1. The
 * first load runs in loadData, or in setComicIdAndLoad if the views already exist. Later reloads
 * come from the order header, EventBus messages and the comment screen's result, and each one
 * restarts at the first page of the current order.
 */
package com.zenlanor.suspensecat.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.adapter.CommentAdapter;
import com.zenlanor.suspensecat.bean.CatMessageEvent;
import com.zenlanor.suspensecat.bean.CommentInfo;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.b.DividerItemDecoration;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.util.DoubleClickGuard;
import com.zenlanor.suspensecat.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ComicCommentsFragment extends LazyFragment implements View.OnClickListener {
    /**
     * Request code checked in onActivityResult; the same number is also one of the event types
     * handled in onMessageEvent.
     */
    static final int REQUEST_CODE_COMMENT = 1121;
    /**
     * -1 means no comic is set. onCreate assigns it when there is no saved state, and every
     * loadComments call in this class is guarded against it.
     */
    long comicId;
    /**
     * Time-order cursor, kept across recreation through the instance state; every loadComments
     * call in this class passes an empty cursor, so each one starts from the newest comments.
     */
    String lastCommentId;

    /**
     * 1 is time order, paged by the lastCommentId cursor; 2 is hot order, paged by page number
     * (see loadComments).
     */
    int commentOrder = 1;
    int currentPage = 1;


    /**
     * Adapter position whose row is replaced by the CommentInfo returned in onActivityResult; it
     * is saved with the instance state, so it survives recreation before the result arrives.
     */
    int clickedPosition;
    SwipeRefreshLayout refreshLayout;
    private RecyclerView commentRecyclerView;

    CommentAdapter commentAdapter;

    TextView timeOrderView;
    TextView hotOrderView;
    private ImageButton jumpToTopButton;
    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyText;

    /**
     * Set at the end of initViews; setComicIdAndLoad loads only when it is true, because
     * loadComments uses commentAdapter.
     */
    private boolean viewsInitialized;
    private boolean notFirstIn;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for REQUEST_CODE_COMMENT is handled. RESULT_DELETE true reloads the
        // list; otherwise the returned comment replaces the single row at clickedPosition without
        // a new request.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_COMMENT) {
                boolean isDelete = data.getBooleanExtra("RESULT_DELETE", false);
                if (isDelete) {
                    if (comicId != -1) {
                        // Reloads the first page in the current order, with the same argument
                        // pairs as ComicCommentDeleteCallback.
                        if (commentOrder == 1) {
                            loadComments(CatApplication.getToken(), 1, comicId, 1, "", -1);
                        } else {
                            loadComments(CatApplication.getToken(), 1, comicId, 2, "", 1);
                        }
                    }
                } else {
                    LogUtils.error("result", ((CommentInfo) data.getSerializableExtra("RESULT_COMMENT")).toString());
                    commentAdapter.updateComment(clickedPosition, (CommentInfo) data.getSerializableExtra("RESULT_COMMENT"));
                }
            }
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_comic_comments, container, false);
        initViews(view);
        return view;
    }

    @Override
    protected void loadTitle(String title) {

    }

    @Override
    public void onClick(View v) {
        // The guard is keyed by view id, so a fast repeat tap on the same control is dropped
        // before any scroll or request.
        if (DoubleClickGuard.isFastDoubleClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.ib_jump_to_top:
                commentRecyclerView.smoothScrollToPosition(0);
                break;
            case R.id.tv_hot_order:
                // The field is set before loading, so later reloads from events or results keep
                // hot order. Page 1 also makes loadComments turn off load-more for the fresh list.
                commentOrder = 2;
                if (comicId != -1) {
                    loadComments(CatApplication.getToken(), 1, comicId, commentOrder, "", 1);
                }
                MobclickAgent.onEvent(getActivity().getApplicationContext(), "comic_detail_comment_order", "根据点赞数倒序排");
                break;
            case R.id.tv_time_order:
                // Time order starts with an empty cursor; the -1 page is ignored for order 1 in
                // loadComments.
                commentOrder = 1;
                if (comicId != -1) {
                    loadComments(CatApplication.getToken(), 1, comicId, commentOrder, "", -1);
                }
                MobclickAgent.onEvent(getActivity().getApplicationContext(), "comic_detail_comment_order", "根据时间倒序排序");
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscription spans the fragment's
        // lifetime rather than its view's.
        EventBus.getDefault().register(this);
        // Keys must match those written in onSaveInstanceState. Without saved state the comic
        // starts unset at -1.
        if (savedInstanceState != null) {
            comicId = savedInstanceState.getLong("comicId");
            lastCommentId = savedInstanceState.getString("strLastCommentId");
            commentOrder = savedInstanceState.getInt("currentCommentOrder");
            currentPage = savedInstanceState.getInt("currentPage");
            notFirstIn = savedInstanceState.getBoolean("notFirstIn");
            clickedPosition = savedInstanceState.getInt("clickedPosition");
        } else {
            comicId = -1l;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CatMessageEvent event) {
        // Both handled types reload the first page in the current order, using page 1 for hot
        // order and -1 for time order; other types are ignored.
        switch (event.getType()) {
            case 1121:
                if (comicId != -1) {
                    if (commentOrder == 1) {
                        loadComments(CatApplication.getToken(), 1, comicId, commentOrder, "", -1);
                    } else {
                        loadComments(CatApplication.getToken(), 1, comicId, commentOrder, "", 1);
                    }
                }
                break;
            case 1125:
                if (comicId != -1) {
                    if (commentOrder == 1) {
                        loadComments(CatApplication.getToken(), 1, comicId, commentOrder, "", -1);
                    } else {
                        loadComments(CatApplication.getToken(), 1, comicId, commentOrder, "", 1);
                    }
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page timing that onResume starts under the same label.
        MobclickAgent.onPageEnd("漫画评论页卡");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("漫画评论页卡");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each key here must match a read in onCreate, or the value comes back as the Bundle
        // default after recreation.
        outState.putLong("comicId", comicId);
        outState.putString("strLastCommentId", lastCommentId);
        outState.putInt("currentCommentOrder", commentOrder);
        outState.putInt("currentPage", currentPage);
        outState.putBoolean("notFirstIn", notFirstIn);
        outState.putInt("clickedPosition", clickedPosition);
    }

    /**
     * Only stores the id and sends no request; the first load then happens in loadData.
     */
    public void setComicId(long comicId) {
        this.comicId = comicId;
    }

    private void initViews(View view) {
        // Builds the list: an empty adapter with load-more, item and child-click listeners, a
        // header holding the two order buttons, and an empty view; the jump-to-top button is
        // routed to onClick.
        refreshLayout = view.findViewById(R.id.swiperefreshlayout);
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new ComicCommentRefreshListener(this));
        commentRecyclerView = view.findViewById(R.id.rv_comment);
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        commentRecyclerView.addItemDecoration(new DividerItemDecoration(
                getActivity(), 1, R.drawable.divider_color_primary, 0));

        commentAdapter = new CommentAdapter(R.layout.list_item_comment, new ArrayList<CommentInfo>());
        commentAdapter.setOnLoadMoreListener(new ComicCommentLoadMoreListener(this), commentRecyclerView);
        commentAdapter.setOnItemClickListener(new CommentItemClickListener(this));
        commentAdapter.setOnItemChildClickListener(new CommentItemChildClickListener(this));
        View headerView = getLayoutInflater().inflate(R.layout.list_header_comic_comments, (ViewGroup) commentRecyclerView.getParent(), false);
        timeOrderView = headerView.findViewById(R.id.tv_time_order);

        hotOrderView = headerView.findViewById(R.id.tv_hot_order);

        timeOrderView.setOnClickListener(this);
        hotOrderView.setOnClickListener(this);

        emptyView = getLayoutInflater().inflate(R.layout.list_view_empty, (ViewGroup) commentRecyclerView.getParent(), false);
        emptyView.setOnClickListener(new CommentLoadMoreClickListener(this));
        emptyImage = emptyView.findViewById(R.id.iv_empty_image);
        emptyImage.setImageResource(R.drawable.ic_empty_comic_comment);
        emptyText = emptyView.findViewById(R.id.tv_empty_text);
        emptyText.setText("还没人出现，快来抢占有利地形！");
        commentAdapter.setEmptyView(emptyView);
        commentAdapter.addHeaderView(headerView);
        commentRecyclerView.setAdapter(commentAdapter);
        jumpToTopButton = view.findViewById(R.id.ib_jump_to_top);
        jumpToTopButton.setOnClickListener(this);

        // Set last, so setComicIdAndLoad never calls loadComments before commentAdapter exists.
        viewsInitialized = true;
        LogUtils.error("ComicCommentsFragment", "initView");
    }

    @Override
    protected void loadData() {
        LogUtils.error("ComicCommentsFragment", "initData");
        notFirstIn = true;
        if (comicId != -1) {
            loadComments(CatApplication.getToken(), 1, comicId, 1, "", -1);
        }
    }

    /**
     * Builds the query string, signs it and sends a GET. The commentOrder parameter shadows the
     * field, which this method never changes. Example: order 2, page 1, source 42 gives
     * cartoonOrChapter=1&sourceId=42&commentOrder=2&page=1 and turns off load-more. Order 1 with
     * an empty cursor sends only the first three pairs and also turns off load-more.
     * CommentListCallback receives the order, cursor and page used for the request.
     */
    final void loadComments(String strToken, int cartoonOrChapter, long sourceId, int commentOrder, String lastCommentId, int page) {
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("cartoonOrChapter=" + cartoonOrChapter);
            builder.append("&sourceId=" + sourceId);
            builder.append("&commentOrder=" + commentOrder);
            if (commentOrder == 1) {
                if (TextUtils.isEmpty(lastCommentId)) {
                    commentAdapter.setEnableLoadMore(false);
                } else {
                    builder.append("&lastCommentId=" + lastCommentId);
                }
            } else if (commentOrder == 2) {
                if (page == 1) {
                    commentAdapter.setEnableLoadMore(false);
                }
                builder.append("&page=" + page);
            }
            String strParams = builder.toString();
            long timestamp = System.currentTimeMillis();
            // The digest covers exactly the query string sent after '?', followed by the same
            // timestamp sent in the header; any change to the pair order or formatting changes the
            // digest.
            String sign = ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig.getClientSecret() + strParams + timestamp);
            OkGo
                    .<LzyResponse<List<CommentInfo>>>get(ApiConfig.getCommentUrl() + "?" + strParams)
                    .headers("timestamp", "" + timestamp)
                    .headers("sign", sign)
                    .headers("Authorization", strToken)
                    .execute(new CommentListCallback(this, getActivity(), false, commentOrder,
                            lastCommentId, page));
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request are printed and swallowed,
            // so the caller gets no signal.
            e.printStackTrace();
        }
    }

    /**
     * The digest covers a JSON object holding commentId, while the id itself travels in the DELETE
     * URL path; no body is set on this request.
     */
    final void deleteComment(String strToken, String commentId) {
        try {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("commentId", commentId);
            String strParams = new JSONObject(paramsMap).toString();

            LogUtils.error(strParams);
            long timestamp = System.currentTimeMillis();
            String sign = ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig.getClientSecret() + strParams + timestamp);
            OkGo
                    .<LzyResponse<String>>delete(ApiConfig.getCommentUrl() + "/" + commentId)
                    .headers("timestamp", "" + timestamp)
                    .headers("sign", sign)
                    .headers("Authorization", strToken)
                    .execute(new ComicCommentDeleteCallback(this, getActivity(), false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Signed like deleteComment, then sent as a POST to the comment's report path; clickPosition
     * is passed on to CommentReportCallback.
     */
    final void reportComment(String strToken, String commentId, int clickPosition) {
        try {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("commentId", commentId);
            String strParams = new JSONObject(paramsMap).toString();

            LogUtils.error(strParams);
            long timestamp = System.currentTimeMillis();
            String sign = ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig.getClientSecret() + strParams + timestamp);
            OkGo
                    .<LzyResponse<String>>post(ApiConfig.getCommentUrl() + "/" + commentId + "/report")
                    .headers("timestamp", "" + timestamp)
                    .headers("sign", sign)
                    .headers("Authorization", strToken)
                    .execute(new CommentReportCallback(this, getActivity(), false, clickPosition));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same signing as deleteComment, then a POST to the comment's praise path; clickPosition is
     * passed on to ComicCommentPraiseCallback.
     */
    void praiseComment(String strToken, String commentId, int clickPosition) {
        try {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("commentId", commentId);
            String strParams = new JSONObject(paramsMap).toString();

            LogUtils.error(strParams);
            long timestamp = System.currentTimeMillis();
            String sign = ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig.getClientSecret() + strParams + timestamp);
            OkGo
                    .<LzyResponse<String>>post(ApiConfig.getCommentUrl() + "/" + commentId + "/praise")
                    .headers("timestamp", "" + timestamp)
                    .headers("sign", sign)
                    .headers("Authorization", strToken)
                    .execute(new ComicCommentPraiseCallback(this, getActivity(), false, clickPosition));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the id and, if the views exist, loads the first time-ordered page; before that,
     * loadData does the first load.
     */
    public void setComicIdAndLoad(long comicId) {
        this.comicId = comicId;
        if (viewsInitialized) {
            if (comicId != -1) {
                loadComments(CatApplication.getToken(), 1, comicId, 1, "", -1);
            }
        }
    }
}
