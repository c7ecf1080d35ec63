/*
 * Message screen with two tabs, discussions and system messages, shown in a ViewPager linked to a
 * TabLayout. The two child fragments are created once in onCreate and passed to a new pager
 * adapter each time the view is built, with titles in the same order. setCurrentTab either
 * switches the live pager or, before the pager exists, stores the index that initViews applies
 * when it builds the pager.
 */
package com.zenlanor.suspensecat.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.adapter.SimpleTitleFragmentPagerAdapter;
import com.zenlanor.suspensecat.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment {

    private final static String LOG_TAG = "MessageFragment";
    /**
     * Tab to open when the view is built; 0 is discussions and 1 is system messages, following the
     * list order.
     */
    private int currentTab = 0;

    private final static int DEFAULT_TAB_INDEX = 1;

    private SystemMessageFragment systemMessageFragment;
   private DiscussMessageFragment discussionFragment;
    private List<Fragment> fragments;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    private void initViews(final View view) {
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.fra_container);
        // A limit of 1 keeps the neighbouring page alive; with two pages, both stay created.
        viewPager.setOffscreenPageLimit(1);
        // The child fragment manager is used because the pages are nested in this fragment; titles
        // line up with the fragments index by index.
        SimpleTitleFragmentPagerAdapter adapter = new SimpleTitleFragmentPagerAdapter(getChildFragmentManager(), fragments, new String[]{"我的讨论", "系统消息"});
        viewPager.setAdapter(adapter);
        // Applies any tab that setCurrentTab requested before the pager existed.
        viewPager.setCurrentItem(currentTab);
        // Linking after the adapter is set lets the tabs take their titles from it.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.error(LOG_TAG, this.getId() + "onCreate");
        fragments = new ArrayList<>();
        systemMessageFragment = new SystemMessageFragment();
         discussionFragment = new DiscussMessageFragment();
        // Insertion order sets the tab order: discussions at 0, system messages at 1.
        fragments.add(discussionFragment);
        fragments.add(systemMessageFragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.error(LOG_TAG, this.getId() + "onCreateView");

        View view = inflater.inflate(R.layout.fragment_message, container, false);
        initViews(view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.error(LOG_TAG, this.getId() + "onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("消息页卡");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("消息页卡");
    }

    public void setCurrentTab(int current) {
        LogUtils.error(LOG_TAG, "resetIndicator");
        // With a live pager the switch happens at once and currentTab stays unchanged; the index
        // is stored only while no pager exists.
        if (viewPager != null) {
            viewPager.setCurrentItem(current);
        } else {
            currentTab = current;
        }
    }
}
