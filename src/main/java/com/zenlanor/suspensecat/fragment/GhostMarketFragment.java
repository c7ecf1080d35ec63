/*
 * Hosts a ViewPager of market columns under a SmartTabLayout, with a search button and a floating
 * post button. onCreateView inflates the layout, wires the buttons to listener objects that
 * receive this fragment, and then requests the column list. The signed reply goes to
 * ColumnListCallback, which is also handed this fragment. The tab, pager, column-list and
 * pager-adapter fields are package-private and are not filled in this class. An OK activity result
 * under REQUEST_CODE is passed on to other subscribers as a CatMessageEvent on the EventBus.
 */
package com.zenlanor.suspensecat.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.adapter.SimpleTitleFragmentPagerAdapter;
import com.zenlanor.suspensecat.bean.CatMessageEvent;
import com.zenlanor.suspensecat.bean.GhostMarketColumnInfo;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.b.ApiConfig;
import com.zenlanor.suspensecat.util.LogUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

import com.lzy.okgo.OkGo;
import org.greenrobot.eventbus.EventBus;

public class GhostMarketFragment extends BaseFragment {

    private static final String           TAG               = "GhostMarketFragment";
    /**
     * Keeps two pages on each side of the current one attached, so moving between nearby columns
     * does not rebuild their fragments.
     */
    private static final int              OFFSCREEN_PAGE_LIMIT = 2;
    /**
     * Request code matched in onActivityResult. It is package-private so other classes in this
     * package can use it.
     */
    static final int                      REQUEST_CODE      = 1124;
    private              FloatingActionButton fab;
    SmartTabLayout tabLayout;
    ViewPager      viewPager;
    ArrayList<GhostMarketColumnInfo> ghostMarketColumns;
    SimpleTitleFragmentPagerAdapter  adapter;
    List<Fragment>                   fragments;
    private ImageButton searchButton;

    public GhostMarketFragment() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with REQUEST_CODE posts the event; cancelled results and other codes
        // are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                CatMessageEvent messageEvent = new CatMessageEvent(1133);
                EventBus.getDefault().post(messageEvent);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.error(TAG, getId() + "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.error(TAG, getId() + "onCreateView");
        View view = inflater.inflate(R.layout.fragment_ghost_market, container, false);
        initView(view);
        // Runs on every view creation, so the columns are fetched again whenever the view is
        // rebuilt.
        loadColumns();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.error(TAG, getId() + "onDestroy");
    }

    private void initView(View view) {
        searchButton = view.findViewById(R.id.ib_search);
        searchButton.setOnClickListener(new SearchClickListener(this));
        tabLayout = view.findViewById(R.id.gm_tabLayout);
        viewPager = view.findViewById(R.id.gm_viewpager);
        viewPager.setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT);
        fab = view.findViewById(R.id.fab);
        fab.setOnClickListener(new PostButtonListener(this));
    }

    private void loadColumns() {
        long currentTimeMillis = System.currentTimeMillis();
        // Signed from client key + client secret + timestamp with no query part, because this GET
        // has no parameters. The timestamp header carries the same value.
        String sign = ApiConfig.toMd5Hex(ApiConfig.getClientKey()+ApiConfig.getClientSecret()+currentTimeMillis);
        OkGo.<LzyResponse<ArrayList<GhostMarketColumnInfo>>>get(ApiConfig.getGhostMarketColumnsUrl())
                .headers("timestamp", currentTimeMillis + "")
                .headers("sign", sign)
                .execute(new ColumnListCallback(this, getActivity(), false));
    }
}
