/*
 * Builds the recommendation page: a header with an auto-playing banner and four leaderboard
 * entries sits above a list of three sections. Each section's inner adapter has its own click
 * listener. onCreateView prepares the section list, builds the views, then fires four signed GET
 * requests, each handing the fragment to its own callback class. The banner plays between onStart
 * and onStop, and each leaderboard entry opens LeaderboardActivity with its own type number.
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
import android.widget.LinearLayout;

import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.adapter.ClassicRecomendAdapter;
import com.zenlanor.suspensecat.adapter.EndRecomendAdapter;
import com.zenlanor.suspensecat.adapter.LatestRecomendAdapter;
import com.zenlanor.suspensecat.adapter.RecommendAdapter;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.bean.BannerInfo;
import com.zenlanor.suspensecat.bean.RecomendInfo;
import com.zenlanor.suspensecat.loader.GlideImageLoader;
import com.zenlanor.suspensecat.util.DoubleClickGuard;
import com.zenlanor.suspensecat.view.activity.LeaderboardActivity;
import com.lzy.okgo.request.GetRequest;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;

import java.util.ArrayList;

import com.lzy.okgo.OkGo;

public class RecommendFragment extends BaseFragment implements View.OnClickListener {
	LatestRecomendAdapter latestAdapter;
	ClassicRecomendAdapter classicAdapter;
	EndRecomendAdapter endAdapter;
	private RecommendAdapter adapter;
	Banner banner;

	ArrayList<BannerInfo> bannerInfos = new ArrayList<>();

	private RecyclerView recyclerView;
	private LinearLayout popularityList;
	private LinearLayout subscriptionList;
	private LinearLayout serialList;
	private LinearLayout endList;
	private ArrayList<RecomendInfo> recomendInfos;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_recommend, container, false);
		// The three section entries, built with 1, 3 and 5, must exist before initViews because
		// RecommendAdapter is created from this list.
		recomendInfos = new ArrayList<>();
		RecomendInfo info = new RecomendInfo(1);
		recomendInfos.add(info);
		info = new RecomendInfo(3);
		recomendInfos.add(info);
		info = new RecomendInfo(5);
		recomendInfos.add(info);
		initViews(rootView);
		// The four requests are sent together, and their responses may arrive in any order.
		loadRecommendList();
		loadBanners();
		// Types 2 and 3 go to the same index endpoint, and each ComicListCallback is given its
		// type.
		loadRecommendByType(2);
		loadRecommendByType(3);
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("推荐页卡");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("推荐页卡");
	}

	@Override
	public void onStart() {
		super.onStart();
		// banner is assigned in initViews during onCreateView, so it is set by the time onStart
		// runs. Stopping it in onStop halts auto-play while the page is not visible.
		banner.startAutoPlay();
	}

	@Override
	public void onStop() {
		super.onStop();
		banner.stopAutoPlay();
	}

	private void loadBanners() {
		try {
			long timestamp = System.currentTimeMillis();
			// Signed like the other requests: the MD5 hex of client key, client secret and
			// timestamp, with the timestamp also sent as a header. No Authorization header is sent
			// here.
			String sign = ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig.getClientSecret() + timestamp);
			GetRequest listGetRequest =
					OkGo.get(ApiConfig.getRandomLimit6ListUrl())
							.headers("timestamp", timestamp + "")
							.headers("sign", sign);
			// The random-limit-6 list goes to RecommendListCallback.
			listGetRequest.execute(new RecommendListCallback(RecommendFragment.this, getActivity(), false));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadRecommendList() {
		try {
			long timestamp = System.currentTimeMillis();
			String sign = ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig.getClientSecret() + (timestamp));
			GetRequest listGetRequest =
					OkGo.get(ApiConfig.getCarouselListUrl())
							.headers("timestamp", timestamp + "")
							.headers("sign", sign);
			// The carousel list goes to BannerLoadCallback.
			listGetRequest.execute(new BannerLoadCallback(RecommendFragment.this, getActivity(), false));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The id is appended straight to the cartoon-id URL and is not part of the sign; the result
	 * goes to ComicIdCallback.
	 */
	void loadRecommendByTag(String id) {
		try {
			long timestamp = System.currentTimeMillis();
			String sign = ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig.getClientSecret() + timestamp);
			GetRequest listGetRequest =
					OkGo.get(ApiConfig.getCartoonIdUrl() + id)
							.headers("timestamp", timestamp + "")
							.headers("sign", sign);
			listGetRequest.execute(new ComicIdCallback(RecommendFragment.this, getActivity(), false));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadRecommendByType(int type) {
		try {
			// Unlike the other requests, the query string is signed too, placed between the secret
			// and the timestamp. For type 2 the signed text is key + secret + "type=2" +
			// timestamp.
			String params = "type=" + type;
			long timestamp = System.currentTimeMillis();
			String sign =
					ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig.getClientSecret() + params + timestamp);
			GetRequest listGetRequest =
					OkGo.get(ApiConfig.getIndexListUrl() + "?" + params)
							.headers("timestamp", timestamp + "")
							.headers("sign", sign);
			listGetRequest.execute(new ComicListCallback(RecommendFragment.this, getActivity(), false, type));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews(View rootView) {
		recyclerView = rootView.findViewById(R.id.rv_list);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		// Each section adapter starts empty and gets its own item listener, and RecommendAdapter
		// takes all three.
		classicAdapter = new ClassicRecomendAdapter(R.layout.list_item_classic_recomend, new ArrayList<>());
		latestAdapter = new LatestRecomendAdapter(R.layout.list_item_latest_recomend, new ArrayList<>());
		endAdapter = new EndRecomendAdapter(R.layout.list_item_end_recomend, new ArrayList<>());
		classicAdapter.setOnItemClickListener(new ClassicRecommendClickListener(this));
		latestAdapter.setOnItemClickListener(new NewArrivalClickListener(this));
		endAdapter.setOnItemClickListener(new CompletedClickListener(this));
		adapter = new RecommendAdapter(recomendInfos, classicAdapter, latestAdapter, endAdapter);
		adapter.setOnItemChildClickListener(new MoreComicsClickListener(this));

		// Inflated with the list's parent only for layout params, then added as the adapter's
		// header before the adapter is bound to the list.
		View headerView = getLayoutInflater().inflate(R.layout.list_header_recommend, (ViewGroup) recyclerView.getParent(), false);
		banner = headerView.findViewById(R.id.banner);
		banner.setImageLoader(new GlideImageLoader());
		banner.setOnBannerListener(new BannerClickListener(this));
		popularityList = headerView.findViewById(R.id.ll_popularity_list);
		subscriptionList = headerView.findViewById(R.id.ll_subscription_list);
		serialList = headerView.findViewById(R.id.ll_serial_list);
		endList = headerView.findViewById(R.id.ll_end_list);
		popularityList.setOnClickListener(this);
		subscriptionList.setOnClickListener(this);
		serialList.setOnClickListener(this);
		endList.setOnClickListener(this);

		adapter.addHeaderView(headerView);
		adapter.bindToRecyclerView(recyclerView);
	}

	@Override
	public void onClick(View v) {
		// DoubleClickGuard ignores a tap on a view that comes too soon after the previous tap on
		// it.
		if (!DoubleClickGuard.isFastDoubleClick(v.getId())) {
			switch (v.getId()) {
				case R.id.ll_popularity_list:
					// Each entry logs a "banner_list_click" event with its own label and opens the
					// leaderboard with a fixed type: popularity 3, subscription 4, serial 2 and
					// end 1.
					MobclickAgent.onEvent(getActivity().getApplicationContext(), "banner_list_click", "popularity_list");
					LeaderboardActivity.start(getActivity(), 3);
					break;
				case R.id.ll_subscription_list:
					MobclickAgent.onEvent(getActivity().getApplicationContext(), "banner_list_click", "subscription_list");
					LeaderboardActivity.start(getActivity(), 4);
					break;
				case R.id.ll_serial_list:
					MobclickAgent.onEvent(getActivity().getApplicationContext(), "banner_list_click", "serial_list");
					LeaderboardActivity.start(getActivity(), 2);
					break;
				case R.id.ll_end_list:
					MobclickAgent.onEvent(getActivity().getApplicationContext(), "banner_list_click", "end_list");
					LeaderboardActivity.start(getActivity(), 1);
					break;
				default:
					break;
			}
		}
	}
}
