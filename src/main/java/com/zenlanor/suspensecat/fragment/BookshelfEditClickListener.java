/*
 * Toggles edit mode for whichever BookshelfPagerFragment page is showing: page 0 uses the
 * editBookshelf flag and event type 1122, and any other page uses editReadHistory and type 1123.
 * Each click swaps the header between the tab bar and a title, and flips that page's flag. It then
 * posts a CatMessageEvent carrying the new flag on the default EventBus and locks paging while
 * editing.
 */
package com.zenlanor.suspensecat.fragment;

import android.view.View;

import com.zenlanor.suspensecat.bean.CatMessageEvent;

class BookshelfEditClickListener implements View.OnClickListener {
    final BookshelfPagerFragment fragment;

    BookshelfEditClickListener(BookshelfPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.viewPager.getCurrentItem() == 0) {
            // The button label is the state read here: "完成" means editing is on, so this click
            // leaves edit mode and shows the tabs again.
            if (fragment.managementButton.getText().equals("完成")) {
                fragment.tabLayout.setVisibility(View.VISIBLE);
                fragment.managementNameView.setVisibility(View.GONE);
                fragment.managementButton.setText("编辑");
            } else {
                fragment.tabLayout.setVisibility(View.GONE);
                fragment.managementNameView.setText("管理书架");
                fragment.managementNameView.setVisibility(View.VISIBLE);
                fragment.managementButton.setText("完成");
            }
            CatMessageEvent manageEvent = new CatMessageEvent();
            manageEvent.setType(1122);
            // The flag is flipped before it is copied into the event, so subscribers get the new
            // state, e.g. false becomes true on entering edit mode.
            fragment.editBookshelf = !fragment.editBookshelf;
            manageEvent.setEnable(fragment.editBookshelf);
            org.greenrobot.eventbus.EventBus.getDefault().post(manageEvent);
            // setNoScroll(true) while editing keeps the user on the page being edited until edit
            // mode ends.
            fragment.viewPager.setNoScroll(fragment.editBookshelf);
        } else {
            if (fragment.managementButton.getText().equals("完成")) {
                fragment.tabLayout.setVisibility(View.VISIBLE);
                fragment.managementNameView.setVisibility(View.GONE);
                fragment.managementButton.setText("编辑");
            } else {
                fragment.tabLayout.setVisibility(View.GONE);
                fragment.managementNameView.setText("管理历史");
                fragment.managementNameView.setVisibility(View.VISIBLE);
                fragment.managementButton.setText("完成");
            }
            CatMessageEvent manageEvent = new CatMessageEvent();
            manageEvent.setType(1123);
            fragment.editReadHistory = !fragment.editReadHistory;
            manageEvent.setEnable(fragment.editReadHistory);
            org.greenrobot.eventbus.EventBus.getDefault().post(manageEvent);
            fragment.viewPager.setNoScroll(fragment.editReadHistory);
        }
    }
}
