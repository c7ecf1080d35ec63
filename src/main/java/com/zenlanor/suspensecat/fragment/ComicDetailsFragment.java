/*
 * Shows one comic's details and a horizontal list of related comics. When a comic id is present,
 * loadData and reloadComic each send two signed GET requests, one for the details and one for
 * related comics, and hand the responses to ComicDetailCallback and RelatedComicsCallback along
 * with this fragment. The id and the last loaded details are kept across recreation through the
 * saved-instance bundle. An id of -1, the start value, blocks all loading, so setComicId or
 * reloadComic must supply an id first.
 */
package com.zenlanor.suspensecat.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.adapter.RelativeRecomendComicsAdapter;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.bean.ComicDetailInfo;
import com.zenlanor.suspensecat.util.LogUtils;
import com.lzy.okgo.request.GetRequest;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.umeng.analytics.MobclickAgent;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;

/**
 * 漫画详情页的fragment
 * 根据漫画id,获取漫画详情
 * 以及获取相关推荐漫画的列表
 * 进入该fragment,需要传入漫画id参数
 *
 */
public class ComicDetailsFragment extends LazyFragment {
    /**
     * 漫画id.
     */
    private long comicId = -1;
    TextView authorView;
    TextView collectionView;
    TextView popularityView;
    ExpandableTextView descriptionView;
    TextView updateTimeView;
    /**
     * 推荐漫画封面.
     */
    private ImageView coverImageView;
    private TextView recommendNameView;
    private ImageButton moreButton;
    private RecyclerView recommendListView;
    RelativeRecomendComicsAdapter recommendAdapter;
    /**
     * 漫画信息.
     */
    ComicDetailInfo comicDetailInfo;
    private boolean viewsInitialized;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance gets its id and details back. A fresh instance keeps the id that
        // setComicId gave it, or -1.
        if (savedInstanceState != null) {
            comicId = savedInstanceState.getLong("comicId");
            comicDetailInfo = (ComicDetailInfo) savedInstanceState
                    .getSerializable("comicDetailInfo");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume under the same page name, so the analytics page
        // timing is closed.
        MobclickAgent.onPageEnd("漫画详情页卡");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("漫画详情页卡");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values go into the bundle so onCreate can restore them; ComicDetailInfo must be
        // Serializable, and a null value comes back as null.
        outState.putLong("comicId", comicId);
        outState.putSerializable("comicDetailInfo", comicDetailInfo);
    }

    /**
     * 加载漫画的详细信息.
     *
     * @param pictureId 漫画对应的漫画Id
     */
    private void loadComicDetail(long pictureId) {
        try {
            // The sign is the MD5 hex of client key, client secret and this timestamp joined as
            // text, and the same timestamp is sent in its own header, so both headers must come
            // from this one value.
            long timestamp = System.currentTimeMillis();
            String temp = ApiConfig.getClientKey() + ApiConfig.getClientSecret() + timestamp;
            String sign = ApiConfig.toMd5Hex(temp);
            // The id is appended to the base URL as text, so id 42 adds "42" to its end.
            String url = ApiConfig.getCartoonDetailUrl() + pictureId;
            GetRequest request = OkGo.get(url)
                    .headers("timestamp", "" + timestamp)
                    .headers("sign", sign);
            // Exceptions thrown while building or starting the request are only printed, and the
            // details then stay empty.
            request.execute(new ComicDetailCallback(this, getActivity(), false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取推荐的相关的漫画,用于补充详情信息.
     *
     * @param pictureId 漫画Id
     */
    private void loadRecommendComics(long pictureId) {
        try {
            long timestamp = System.currentTimeMillis();
            String temp = ApiConfig.getClientKey() + ApiConfig.getClientSecret() + timestamp;
            String sign = ApiConfig.toMd5Hex(temp);
            // Same signing as loadComicDetail, against the related-comics URL with the id
            // appended.
            String url = ApiConfig.getRecommendByCartoonIdUrl() + pictureId;
            GetRequest request = OkGo.get(url)
                    .headers("timestamp", "" + timestamp)
                    .headers("sign", sign);
            request.execute(new RelatedComicsCallback(this, getActivity(), false));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置需要加载详情的漫画.
     *
     * @param comicId 漫画Id
     */
    public void setComicId(long comicId) {
        // Only stores the id; nothing is loaded until loadData runs, so this must be called before
        // that point for the first load.
        this.comicId = comicId;

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_comic_details, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    protected void loadData() {
        LogUtils.error("ComicDetailsFragment", "initData");
        // -1 means no id was given, and then neither request is sent.
        if (comicId != -1) {
            loadComicDetail(comicId);
            loadRecommendComics(comicId);

        }

    }

    @Override
    protected void loadTitle(String title) {

    }

    private void initViews(View rootView) {
        authorView = rootView.findViewById(R.id.tv_author);
        collectionView = rootView.findViewById(R.id.tv_collection);
        popularityView = rootView.findViewById(R.id.tv_popularity);
        descriptionView = rootView.findViewById(R.id.expand_text_view);
        updateTimeView = rootView.findViewById(R.id.tv_update_time);

        coverImageView = rootView.findViewById(R.id.iv_recomend_pic);
        recommendNameView = rootView.findViewById(R.id.tv_recomend_name);
        moreButton = rootView.findViewById(R.id.ib_recomend_more);
        moreButton.setOnClickListener(new TagClickListener(this));
        recommendListView = rootView.findViewById(R.id.rv_recomend_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        recommendListView.setLayoutManager(linearLayoutManager);
        // Starts with an empty list; item taps go to RelatedComicClickListener with this fragment.
        recommendAdapter = new RelativeRecomendComicsAdapter(R.layout.list_item_latest_recomend,
                new ArrayList<>());
        recommendAdapter.setOnItemClickListener(new RelatedComicClickListener(this));
        recommendListView.setAdapter(recommendAdapter);
        // Set after all views are bound, so reloadComic only sends requests once there are views
        // to fill.
        viewsInitialized = true;
        LogUtils.error("ComicDetailsFragment", "initView");
    }

    /**
     * 重新加载并刷新漫画详情
     *
     * @param comicId 漫画Id
     */
    public void reloadComic(long comicId) {
        // The id is stored even when the views are not ready, so a later loadData still loads this
        // comic.
        this.comicId = comicId;

        if (viewsInitialized) {
            if (comicId != -1) {
                loadComicDetail(comicId);
                loadRecommendComics(comicId);

            }
        }
    }

}
