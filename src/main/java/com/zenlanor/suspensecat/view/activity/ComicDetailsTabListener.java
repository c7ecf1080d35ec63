/*
 * Reacts to tab changes on the comic details screen. Selecting a tab swaps the visible bottom bar
 * and logs the chosen page to analytics. Reselecting the tab while page 1 shows flips the catalog
 * sort icon and posts a reorder event over EventBus. Every step reads or writes the activity's
 * fields directly: viewPager, tabIcons, pagerAdapter, bottomBar and bottomCommentLayout.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.CatMessageEvent;
import com.zenlanor.suspensecat.util.KeyboardUtils;
import com.zenlanor.suspensecat.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

class ComicDetailsTabListener implements TabLayout.OnTabSelectedListener {
    final ComicDetailsActivity activity;

    ComicDetailsTabListener(ComicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        LogUtils.error(tab.getPosition() + "onTabReselected");
        // Only a reselect while page 1 is showing toggles the order. tabIcons[1] holds the current
        // icon and the opposite icon is set. For example, ic_decreasing_sequence becomes
        // ic_positive_sequence, and the event logs the matching label.
        if (activity.viewPager.getCurrentItem() == 1) {
            if (activity.tabIcons[1] == R.drawable.ic_decreasing_sequence) {
                activity.pagerAdapter.setIcon(R.drawable.ic_positive_sequence);
                MobclickAgent.onEvent(activity.getApplicationContext(), "comic_detail_catalog_order","正序");
            } else {
                activity.pagerAdapter.setIcon(R.drawable.ic_decreasing_sequence);
                MobclickAgent.onEvent(activity.getApplicationContext(), "comic_detail_catalog_order","倒序");
            }
            // Event type 1124 reverses the catalog order
            CatMessageEvent catMessageEvent = new CatMessageEvent();
            catMessageEvent.setType(1124);
            EventBus.getDefault().post(catMessageEvent);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        LogUtils.error(tab.getPosition() + "onTabSelected");
        // Tab 2 hides bottomBar and shows bottomCommentLayout. Every other tab reverses this and
        // also hides an open soft keyboard, so it does not stay up after the comment layout is
        // gone.
        if (tab.getPosition() == 2) {
            activity.bottomBar.setVisibility(View.GONE);
            activity.bottomCommentLayout.setVisibility(View.VISIBLE);
        } else {
            activity.bottomBar.setVisibility(View.VISIBLE);
            activity.bottomCommentLayout.setVisibility(View.GONE);
            if (KeyboardUtils.isSoftInputVisible(activity)) {
                KeyboardUtils.hideSoftInput(activity);
            }
        }

        // Positions outside 0 to 2 match no case, so they send no analytics event.
        switch (tab.getPosition()){
            case 0:
                MobclickAgent.onEvent(activity.getApplicationContext(), "comic_detail_selected_page","漫画详情");
                break;
            case 1:
                MobclickAgent.onEvent(activity.getApplicationContext(), "comic_detail_selected_page","漫画目录");
                break;
            case 2:
                MobclickAgent.onEvent(activity.getApplicationContext(), "comic_detail_selected_page","漫画评论");
                break;

        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        LogUtils.error(tab.getPosition() + "onTabUnselected");
    }
}
