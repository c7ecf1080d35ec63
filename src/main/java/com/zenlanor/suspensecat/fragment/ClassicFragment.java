/*
 * Shows a classification screen with three horizontal tag strips and a vertical, paged result
 * list, all filled by signed GET requests. onCreateView builds the views, sends the three tag
 * requests, then asks for page 1 of results. ClassicTagCallback fills the strips, and
 * ClassicResultCallback fills the list and updates currentPage. The filter ids, the sort order and
 * currentPage are package-visible state shared with the listener and callback classes, and they
 * survive recreation through onSaveInstanceState and onCreate. A filter value of -1 leaves that
 * filter out of the query.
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
import com.zenlanor.suspensecat.adapter.ClassicAdapter;
import com.zenlanor.suspensecat.adapter.ClassicResultAdapter;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.b.DividerItemDecoration;
import com.zenlanor.suspensecat.bean.ClassicTag;
import com.lzy.okgo.request.GetRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import com.lzy.okgo.OkGo;

public class ClassicFragment extends BaseFragment {
  private RecyclerView classicRecycler;
  private RecyclerView areaRecycler;
  private RecyclerView statusRecycler;
  private RecyclerView resultRecycler;

  private ArrayList<ClassicTag> classicTags;
  private ArrayList<ClassicTag> areaTags;
  private ArrayList<ClassicTag> statusTags;

  ClassicAdapter classicAdapter;
  ClassicAdapter areaAdapter;
  ClassicAdapter statusAdapter;
  ClassicResultAdapter resultAdapter;

  /**
   * Set from the server's pageNum in ClassicResultCallback; the load-more listener asks for
   * currentPage + 1.
   */
  int currentPage;
  boolean isAsc;

  /**
   * For each of these ids, -1 means no filter, because loadResults adds the matching query
   * parameter only when the value is not -1.
   */
  long areaId = -1;
  long serializeStatusId = -1;
  long typeId = -1;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The bundle is only present on recreation, and its keys match those written in
    // onSaveInstanceState. A restored currentPage is replaced as soon as the page-1 response
    // arrives.
    if (savedInstanceState != null) {
      currentPage = savedInstanceState.getInt("currentPage");
      isAsc = savedInstanceState.getBoolean("isAsc");
      areaId = savedInstanceState.getLong("areaId");
      serializeStatusId = savedInstanceState.getLong("serializeStatusId");
      typeId = savedInstanceState.getLong("typeId");
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_classification, container, false);
    initViews(view);

    // The three tag requests run independently, and ClassicTagCallback tells them apart by
    // comparing its stored URL with these same getters.
    loadTags(ApiConfig.getCategoryListUrl());
    loadTags(ApiConfig.getCategoryAreaListUrl());
    loadTags(ApiConfig.getCategoryStateListUrl());

    // The first load is page 1 with the restored filters and sort order, as load-more uses them.
    loadResults(areaId, serializeStatusId, typeId, 1, 20, isAsc);
    return view;
  }

  @Override
  public void onPause() {
    super.onPause();
    // Uses the same page name as onPageStart in onResume, so the analytics library can pair the
    // start and end of the page view.
    MobclickAgent.onPageEnd("分类页卡");
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("分类页卡");
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Writes the same five keys that onCreate reads back.
    outState.putInt("currentPage", currentPage);
    outState.putBoolean("isAsc", isAsc);
    outState.putLong("areaId", areaId);
    outState.putLong("serializeStatusId", serializeStatusId);
    outState.putLong("typeId", typeId);
  }

  private void initViews(View view) {
    classicRecycler = view.findViewById(R.id.rv_classic);
    areaRecycler = view.findViewById(R.id.rv_area);
    statusRecycler = view.findViewById(R.id.rv_statue);
    resultRecycler = view.findViewById(R.id.rv_result);

    // The tag adapters start from the tag list fields, and ClassicTagCallback later replaces their
    // data through setNewData. The result adapter starts with an empty list.
    classicAdapter = new ClassicAdapter(R.layout.list_item_tag, classicTags);
    areaAdapter = new ClassicAdapter(R.layout.list_item_tag, areaTags);
    statusAdapter = new ClassicAdapter(R.layout.list_item_tag, statusTags);
    resultAdapter = new ClassicResultAdapter(R.layout.list_item_classification_result, new ArrayList<>());

    classicRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    areaRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    statusRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    resultRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
    resultRecycler.addItemDecoration(
        new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.divider_color_primary, 0));

    classicRecycler.setAdapter(classicAdapter);
    areaRecycler.setAdapter(areaAdapter);
    statusRecycler.setAdapter(statusAdapter);
    resultRecycler.setAdapter(resultAdapter);

    // Each listener holds this fragment so it can read and change the package-visible filter and
    // paging state.
    classicAdapter.setOnItemClickListener(new ClassicTagClickListener(this));
    areaAdapter.setOnItemClickListener(new AreaTagClickListener(this));
    statusAdapter.setOnItemClickListener(new StatusTagClickListener(this));
    resultAdapter.setOnItemClickListener(new ClassicResultItemClickListener(this));
    // Load-more is bound to resultRecycler and calls ClassicResultLoadMoreListener, which calls
    // loadResults again with the next page.
    resultAdapter.setOnLoadMoreListener(new ClassicResultLoadMoreListener(this), resultRecycler);
  }

  /** 加载分类结果列表。 */
  final void loadResults(long areaId, long serializeStatusId, long typeId, int page, int pageSize, boolean isAsc) {
    try {
      // Builds the query string in a fixed order. For example, page 2, pageSize 20, isAsc false,
      // typeId 5 and the other two ids -1 give "pageNum=2&pageSize=20&order=desc&typeId=5".
      String order = isAsc ? "asc" : "desc";
      StringBuilder params =
          new StringBuilder("pageNum=" + page
              + "&pageSize=" + pageSize
              + "&order=" + order);
      if (areaId != -1) {
        params.append("&area=" + areaId);
      }
      if (serializeStatusId != -1) {
        params.append("&serializeStatus=" + serializeStatusId);
      }
      if (typeId != -1) {
        params.append("&typeId=" + typeId);
      }

      // The sign is the MD5 hex of client key, client secret, the exact query string and the
      // timestamp, and the same timestamp is sent as a header, so the query text that is signed
      // must be identical to the one appended to the URL.
      long timestamp = System.currentTimeMillis();
      String sign = ApiConfig.toMd5Hex(ApiConfig.getClientKey()
          + ApiConfig.getClientSecret() + params.toString() + timestamp);
      ((GetRequest) ((GetRequest) OkGo.get(ApiConfig.getCombinationQueryUrl() + "?" + params.toString())
          .headers("timestamp", "" + timestamp)).headers("sign", sign))
          .execute(new ClassicResultCallback(this, getActivity(), page == 1));
    } catch (Exception e) {
      // Exceptions thrown while building or sending the request are only printed.
      e.printStackTrace();
    }
  }

  /** 加载分类标签。 */
  private void loadTags(String url) {
    try {
      long timestamp = System.currentTimeMillis();
      // Tag requests have no query string, so the sign covers only key, secret and timestamp.
      String sign = ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig.getClientSecret() + timestamp);
      ((GetRequest) ((GetRequest) OkGo.get(url).headers("timestamp", "" + timestamp))
          .headers("sign", sign)).execute(new ClassicTagCallback(this, getActivity(), false, url));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
