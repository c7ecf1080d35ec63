/*
 * Reports to analytics which BookshelfPagerFragment page the user lands on; the scroll and
 * scroll-state callbacks are left empty.
 */
package com.zenlanor.suspensecat.fragment;

import android.support.v4.view.ViewPager;

import com.umeng.analytics.MobclickAgent;

class BookshelfPageChangeListener implements ViewPager.OnPageChangeListener {
    final BookshelfPagerFragment fragment;

    BookshelfPageChangeListener(BookshelfPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only positions 0 and 1 are logged, under the same event id with different labels; any
        // other position sends nothing.
        switch (position) {
            case 0:
                MobclickAgent.onEvent(fragment.getActivity().getApplicationContext(), "bookshelf_selected_page", "书架页");
                break;
            case 1:
                MobclickAgent.onEvent(fragment.getActivity().getApplicationContext(), "bookshelf_selected_page", "历史页");
                break;
        }


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
