/*
 * Lists the user's own comments in a pull-to-refresh, paged list and sends praise, delete and
 * report requests for single comments. loadData, the LazyFragment hook, loads page 1 through
 * loadComments. Every request is a signed OkGo call carrying the login token, and its response
 * goes to a separate callback class that holds this fragment. The fragment listens on the EventBus
 * from onCreate to onDestroy and handles results from a screen started with REQUEST_CODE.
 * currentPage and clickedPosition are shared with the helper classes in this package and are saved
 * across recreation.
 */
package com.zenlanor.suspensecat.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.adapter.DiscussMessageAdapter;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.b.DividerItemDecoration;
import com.zenlanor.suspensecat.bean.CatMessageEvent;
import com.zenlanor.suspensecat.bean.DisscussMessageInfo;
import com.zenlanor.suspensecat.util.LogUtils;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class DiscussMessageFragment extends LazyFragment {
  private static final String TAG = "DiscussMessageFragment";

  /**
   * onActivityResult only acts on results that carry this request code.
   */
  static final int REQUEST_CODE = 1121;

  SwipeRefreshLayout swipeRefreshLayout;

  private RecyclerView recyclerView;
  DiscussMessageAdapter adapter;
  private View emptyView;
  private ImageView emptyImage;
  private TextView emptyText;

  /**
   * Starts at 1 and is restored from saved state; it is package-visible for the helper classes in
   * this package.
   */
  int currentPage = 1;

  /**
   * The row whose detail screen was opened. onActivityResult updates this row, so it must still
   * point at the same item when the result returns; it is saved so it survives recreation.
   */
  int clickedPosition;

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Both the result code and the request code must match; any other result is ignored.
    if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
      // When RESULT_DELETE is true the comment is gone, so the list reloads from page 1 instead of
      // patching one row. Otherwise the returned RESULT_COMMENT replaces the row at
      // clickedPosition.
      boolean isDelete = data.getBooleanExtra("RESULT_DELETE", false);
      if (isDelete) {
        loadComments(CatApplication.getToken(), 1);
      } else {
        DisscussMessageInfo comment = (DisscussMessageInfo) data.getSerializableExtra("RESULT_COMMENT");
        adapter.updateMessage(clickedPosition, comment);
      }
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LogUtils.error(TAG, getId() + "onCreate");
    // Registered here and unregistered in onDestroy, so events arrive for the fragment's whole
    // life, not only while it is visible.
    EventBus.getDefault().register(this);
    if (savedInstanceState != null) {
      currentPage = savedInstanceState.getInt("currentPage");
      clickedPosition = savedInstanceState.getInt("clickedPosition");
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    LogUtils.error(TAG, getId() + "onDestroy");
    EventBus.getDefault().unregister(this);
  }

  /**
   * MAIN thread mode lets the handler change the adapter directly.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(CatMessageEvent event) {
    // 1119、1120 清空列表；1121、1128、1135 重新加载第一页
    switch (event.getType()) {
      case 1119:
      case 1120:
        adapter.setNewData(new ArrayList<>());
        break;
      case 1121:
      case 1128:
      case 1135:
        loadComments(CatApplication.getToken(), 1);
        break;
      default:
        break;
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("我的讨论页卡");
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("我的讨论页卡");
    LogUtils.error(TAG, "onResume");
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Uses the same two keys that onCreate reads back.
    outState.putInt("clickedPosition", clickedPosition);
    outState.putInt("currentPage", currentPage);
  }

  @Override
  protected void loadData() {
    loadComments(CatApplication.getToken(), 1);
  }

  @Override
  protected void loadTitle(String title) {

  }

  @Override
  protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
    initViews(view);
    return view;
  }

  private void initViews(View view) {
    swipeRefreshLayout = view.findViewById(R.id.swiperefreshlayout);
    //结果集刷新逻辑
    swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
    // Pull-to-refresh is handled by DiscussRefreshListener, and load-more below is bound to
    // recyclerView.
    swipeRefreshLayout.setOnRefreshListener(new DiscussRefreshListener(this));

    recyclerView = view.findViewById(R.id.rv_list);
    adapter = new DiscussMessageAdapter(R.layout.list_item_discuss_message, new ArrayList<>());
    adapter.setOnLoadMoreListener(new DiscussLoadMoreListener(this), recyclerView);
    adapter.setOnItemClickListener(new DiscussItemClickListener(this));
    adapter.setOnItemChildClickListener(new CommentChildClickListener(this));
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.divider_color_primary, 0));
    // The empty view is inflated against the RecyclerView's parent only to get layout params
    // (attachToRoot is false). The adapter shows it when the list has no items, and tapping it
    // goes to CommentReloadClickListener.
    emptyView = getLayoutInflater().inflate(R.layout.list_view_empty, (ViewGroup) recyclerView.getParent(), false);
    emptyView.setOnClickListener(new CommentReloadClickListener(this));
    emptyImage = emptyView.findViewById(R.id.iv_empty_image);
    emptyImage.setImageResource(R.drawable.ic_empty_discuss_message);
    emptyText = emptyView.findViewById(R.id.tv_empty_text);
    emptyText.setText("还没有队友来接头，继续呼叫试试");
    adapter.setEmptyView(emptyView);
    recyclerView.setAdapter(adapter);
  }

  void loadComments(String token, int pageIndex) {
    // For a page-1 load, load-more is switched off first so it cannot start while the list is
    // being replaced; nothing in this method turns it back on.
    if (pageIndex == 1) {
      adapter.setEnableLoadMore(false);
    }
    try {
      // For example, pageIndex 2 gives "page=2", and the sign is the MD5 hex of key + secret +
      // "page=2" + timestamp. The same query text goes into the URL.
      String params = "page=" + pageIndex;
      long timestamp = System.currentTimeMillis();
      String sign = ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig.getClientSecret() + params + timestamp);
      ((GetRequest) ((GetRequest) ((GetRequest) OkGo.get(ApiConfig.getMyCommentsUrl() + "?" + params)
          .headers("timestamp", "" + timestamp)).headers("sign", sign)).headers("Authorization", token))
          .execute(new DiscussCommentListCallback(this, getActivity(), false, pageIndex));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /** 点赞 */
  void praiseComment(String token, String id, int position) {
    try {
      // The sign covers the JSON text of the commentId map, such as {"commentId":"42"}. The id
      // itself is placed in the URL path before "/praise", and DiscussPraiseCallback receives the
      // row position.
      Map<String, String> map = new HashMap<>();
      map.put("commentId", id);
      JSONObject jsonObject = new JSONObject(map);
      String url = jsonObject.toString();
      LogUtils.error(url);
      long timestamp = System.currentTimeMillis();
      String sign = ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig.getClientSecret() + url + timestamp);
      ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(ApiConfig.getCommentUrl() + "/" + id
          + "/praise").headers("timestamp", "" + timestamp)).headers("sign", sign))
          .headers("Authorization", token)).execute(new DiscussPraiseCallback(this, getActivity(), false, position));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /** 删除评论 */
  void deleteComment(String token, String commentId) {
    try {
      // Signed the same way as praiseComment, with the id in the DELETE path. The response goes to
      // ReloadCallback, which is given no row position.
      Map<String, String> map = new HashMap<>();
      map.put("commentId", commentId);
      JSONObject jsonObject = new JSONObject(map);
      String url = jsonObject.toString();
      LogUtils.error(url);
      long timestamp = System.currentTimeMillis();
      String sign = ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig.getClientSecret() + url + timestamp);
      ((DeleteRequest) ((DeleteRequest) ((DeleteRequest) OkGo.delete(ApiConfig.getCommentUrl() + "/" + commentId)
          .headers("timestamp", "" + timestamp)).headers("sign", sign)).headers("Authorization", token))
          .execute(new ReloadCallback(this, getActivity(), false));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /** 举报评论 */
  final void reportComment(String token, String id, int position) {
    try {
      // Signed the same way as praiseComment, with a "/report" path. ReportCommentCallback uses
      // position to flag that row once the server accepts the report.
      Map<String, String> map = new HashMap<>();
      map.put("commentId", id);
      JSONObject jsonObject = new JSONObject(map);
      String url = jsonObject.toString();
      LogUtils.error(url);
      long timestamp = System.currentTimeMillis();
      String sign = ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig.getClientSecret() + url + timestamp);
      ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(ApiConfig.getCommentUrl() + "/" + id
          + "/report").headers("timestamp", "" + timestamp)).headers("sign", sign))
          .headers("Authorization", token)).execute(new ReportCommentCallback(this, getActivity(), false, position));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
