/*
 * Hosts the bookshelf page and the reading history page in a NoScrollViewPager linked to a
 * TabLayout, with a management label and an edit button above both. onCreateView inflates the
 * layout, and initViews finds the views, attaches BookshelfEditClickListener and builds the pager
 * before it adds BookshelfPageChangeListener. Both listeners receive this fragment and work on its
 * package-visible view fields and edit flags, which is why those fields aren't private. Umeng page
 * timing runs from onResume to onPause under one page name.
 */
package com.zenlanor.suspensecat.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.adapter.SimpleTitleFragmentPagerAdapter;
import com.zenlanor.suspensecat.util.LogUtils;
import com.zenlanor.suspensecat.view.view.NoScrollViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Pager with a shelf page and a history page. Each page has its own edit flag, and both flags
 * survive recreation through the saved state.
 */
public class BookshelfPagerFragment extends BaseFragment {

    private static final String TAG = "BookshelfFragment";
    /**
     * Used as the offscreen page limit, which keeps one page alive on each side. With two pages,
     * both stay alive.
     */
    private static final int OFFSCREEN_PAGE_LIMIT = 1;
    private SimpleTitleFragmentPagerAdapter pagerAdapter;
    /**
     * Titles must follow the fragment order in setupPager: index 0 is the shelf, 1 is the history.
     */
    private String[] titles = {"书架", "历史"};
    /**
     * Rebuilt each time setupPager runs; its order has to match titles.
     */
    private ArrayList<Fragment> fragments;
    /**
     * The views and flags from here down are package-visible so that the two listener classes in
     * this package can read and change them.
     */
    NoScrollViewPager viewPager;
    TabLayout tabLayout;
    TextView managementNameView;//管理
    Button managementButton;//编辑
    boolean editBookshelf = false;//编辑中
    boolean editReadHistory = false;//编辑阅读历史中

    /**
     * Runs before onCreateView, so the restored flags are already in place when the listeners are
     * created.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the fragment id together with the lifecycle step.
        LogUtils.error(TAG, getId() + "onCreate");
        // Restores both flags written in onSaveInstanceState. On a fresh start they stay false.
        if (savedInstanceState != null) {
            editBookshelf = savedInstanceState.getBoolean("editBookshelf");
            editReadHistory = savedInstanceState.getBoolean("editReadHistory");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to container itself.
        View view = inflater.inflate(R.layout.fragment_bookshelf, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.error(TAG, getId() + "onCreate");
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd here pairs with onPageStart in onResume, and both must use the same page name.
        MobclickAgent.onPageEnd("书架页卡");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("书架页卡");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("editBookshelf", editBookshelf);
        outState.putBoolean("editReadHistory", editReadHistory);
    }

    private void initViews(View view) {
        managementNameView = view.findViewById(R.id.tv_managment_name);
        managementButton = view.findViewById(R.id.btn_managment);
        // The listener reads viewPager, tabLayout and the label view. All of them are assigned
        // within initViews before a click can arrive.
        managementButton.setOnClickListener(new BookshelfEditClickListener(this));

        viewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.tabs);
        setupPager();
        // Added only once the adapter and the tabs are set, and from then on it hears every page
        // switch.
        viewPager.addOnPageChangeListener(new BookshelfPageChangeListener(this));
    }

    private void setupPager() {
        fragments = new ArrayList<>();
        fragments.add(new BookshelfFragment());
        fragments.add(new ReadHistoryFragment());
        viewPager.setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT);
        // The child fragment manager makes the two pages children of this fragment, so they follow
        // its lifecycle.
        pagerAdapter = new SimpleTitleFragmentPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, which is why the
        // order of titles decides the tab labels.
        tabLayout.setupWithViewPager(viewPager);
    }

}
