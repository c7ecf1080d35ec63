/*
 * Shows the user's bookshelf as a three-column grid and lets the user delete selected comics.
 * loadBookshelf fetches the list, and its BookshelfListCallback refills the adapter and the shared
 * selectedStates list. deleteBookshelfItems sends the selected ids, and its callback reloads the
 * list. EventBus messages clear the shelf, reload it or switch management mode, which shows the
 * bottom bar and pads the list. After loadData has run once, every onResume fetches the list
 * again.
 */
package com.zenlanor.suspensecat.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.adapter.BookshelfAdapter;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.bean.BookShelfInfo;
import com.zenlanor.suspensecat.bean.CatMessageEvent;
import com.zenlanor.suspensecat.util.DensityUtils;
import com.zenlanor.suspensecat.util.DrawableUtils;
import com.zenlanor.suspensecat.util.LogUtils;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import com.lzy.okgo.OkGo;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookshelfFragment extends LazyFragment {
	private static final String TAG = "BookshelfContentFragment";
	BookshelfAdapter adapter;
	TextView selectedText;
	AppCompatCheckBox selectAllBox;
	/**
	 * Survives recreation through the "managementMode" key, which is written in
	 * onSaveInstanceState and read back in onCreate.
	 */
	boolean managementMode;
	private RecyclerView recyclerView;
	private View emptyView;
	private ImageView emptyImage;
	private TextView emptyText;
	/**
	 * Stays false until loadData runs, so onResume does not fetch before the first lazy load.
	 */
	private boolean dataRequested;
	private RelativeLayout bottomBar;
	private Button deleteButton;
	/**
	 * Kept index-aligned with the adapter's data: entry i tells whether item i is selected.
	 */
	ArrayList<Boolean> selectedStates = new ArrayList<>();

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.error(TAG, getId() + "onCreate");
		// Paired with the unregister in onDestroy, so events reach the fragment from creation to
		// destruction, not only while its view exists.
		EventBus.getDefault().register(this);

		if (savedInstanceState != null) {
			managementMode = savedInstanceState.getBoolean("managementMode");
		}
	}

	@Override
	protected void loadTitle(String title) {

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDataSynEvent(CatMessageEvent catMessageEvent) {
		switch (catMessageEvent.getType()) {
			// Types 1119 and 1120 both empty the shelf and its selection states. Type 1121 reloads
			// with the current token.
			case 1119:
			case 1120:
				adapter.setNewData(new ArrayList<BookShelfInfo>());
				adapter.setSelectedStates(new ArrayList<Boolean>());
				break;
			case 1121:
				LogUtils.error("loginToken", "refresh");
				loadBookshelf(CatApplication.getToken());
				break;
			case 1122:
				// Type 1122 sets the mode from the event's enabled flag, and the adapter, bottom
				// bar and list padding all follow it.
				managementMode = catMessageEvent.isEnable();
				adapter.setEditMode(managementMode);
				if (managementMode) {
					bottomBar.setVisibility(View.VISIBLE);
				} else {
					bottomBar.setVisibility(View.GONE);
				}
				setListPadding(managementMode);
				break;
			default:
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.error(TAG, getId() + "onDestroy");
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("书架内容页卡");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("书架内容页卡");
		if (dataRequested) {
			LogUtils.error(TAG, getId() + "onResume");
			loadBookshelf(CatApplication.getToken());
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("managementMode", managementMode);
	}

	final void loadBookshelf(String token) {
		try {
			long timestamp = System.currentTimeMillis();
			// The sign is the MD5 hex of client key, client secret and timestamp joined together.
			// The same timestamp is also sent in its own header.
			String sign = ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig.getClientSecret() + timestamp);
			GetRequest listGetRequest =
					OkGo.get(ApiConfig.getBookRackListUrl())
							.headers("timestamp", timestamp + "")
							.headers("sign", sign)
							.headers("Authorization", token);
			listGetRequest.execute(new BookshelfListCallback(BookshelfFragment.this, getActivity(), false));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void loadData() {
		LogUtils.error(TAG, "initData");
		dataRequested = true;
		loadBookshelf(CatApplication.getToken());
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_bookshelf_content, container, false);
		initViews(rootView);
		return rootView;
	}

	private void setListPadding(boolean managementMode) {
		if (managementMode) {
			// Adds 48dp of bottom padding while the bottom bar is visible and removes it when the
			// bar is hidden.
			DrawableUtils.setPadding(recyclerView, 0, 0, 0, DensityUtils.dpToPx(getActivity(), 48.0F));
		} else {
			DrawableUtils.setPadding(recyclerView, 0, 0, 0, 0);
		}
	}

	private void initViews(View rootView) {
		recyclerView = rootView.findViewById(R.id.rv_list);
		recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
		adapter = new BookshelfAdapter(R.layout.list_item_bookshelf, new ArrayList<BookShelfInfo>());
		adapter.setOnItemClickListener(new BookShelfItemClickListener(this));

		// The empty view takes layout params from the list's parent but is not attached. The
		// adapter shows it when there is no data, and tapping it goes to LoginClickListener.
		emptyView = getLayoutInflater().inflate(R.layout.list_view_empty, (ViewGroup) recyclerView.getParent(), false);
		emptyView.setOnClickListener(new LoginClickListener(this));
		emptyImage = emptyView.findViewById(R.id.iv_empty_image);
		emptyImage.setImageResource(R.drawable.ic_empty_bookshelf);
		emptyText = emptyView.findViewById(R.id.tv_empty_text);
		emptyText.setText("不加书架，怎么追更");
		adapter.setEmptyView(emptyView);
		recyclerView.setAdapter(adapter);

		bottomBar = rootView.findViewById(R.id.rl_bottombar);
		selectedText = rootView.findViewById(R.id.tv_selected);
		selectAllBox = rootView.findViewById(R.id.cb_selecte_all);
		deleteButton = rootView.findViewById(R.id.btn_delete);
		selectAllBox.setOnCheckedChangeListener(new CheckAllListener(this));
		deleteButton.setOnClickListener(new BookshelfDeleteClickListener(this));
		// With no stored token, the login dialog opens as soon as the view is built.
		if (TextUtils.isEmpty(CatApplication.getToken())) {
			LogUtils.error(TAG, getId() + "onCreateView");
			new LoginDialogFragment().show(getFragmentManager(), "login_dialog_fragment");
		}
	}

	final void deleteBookshelfItems(ArrayList<Boolean> selectedBookShelfStates, String token) {
		// Builds a comma list of selected ids. For example, states [true, false, true] over comics
		// with ids 7, 8 and 9 give "ids=7,9": index 0 gets a comma, while index 2, the last, does
		// not. Items are read from the adapter by the same index, so the states must match the
		// adapter's data.
		StringBuilder ids = new StringBuilder("ids=");
		int i = 0;
		for (int length = selectedBookShelfStates.size(); i < length; i++) {
			if (selectedBookShelfStates.get(i)) {
				if (i == length - 1) {
					ids.append(adapter.getItem(i).getCartoons().getId());
				} else {
					ids.append(adapter.getItem(i).getCartoons().getId() + ",");
				}
			}
		}
		try {
			long timestamp = System.currentTimeMillis();
			String sign = ApiConfig.toMd5Hex(ApiConfig.getClientKey() + ApiConfig.getClientSecret() + timestamp);
			// Only the timestamp is signed here; the ids in the query string are not part of the
			// sign.
			DeleteRequest stringPostRequest =
					OkGo.delete(ApiConfig.getBookRackDeleteUrl() + "?" + ids.toString())
							.headers("timestamp", timestamp + "")
							.headers("sign", sign)
							.headers("Authorization", token);
			// Shows loading while the delete runs and passes the token on, so the reload after
			// success uses the same token.
			stringPostRequest.execute(
					new DeleteBookshelfCallback(BookshelfFragment.this, getActivity(),
							true, token));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
