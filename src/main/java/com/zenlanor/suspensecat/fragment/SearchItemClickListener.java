/*
 * Turns a tap on a search-history row into a CatMessageEvent tagged "SEARCH_KEY" with that row's
 * keyword. It posts the event on the default EventBus and leaves the search itself to subscribers.
 */
package com.zenlanor.suspensecat.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.bean.CatMessageEvent;

class SearchItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final SearchFragment owner;

    SearchItemClickListener(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CatMessageEvent catMessageEvent = new CatMessageEvent();
        catMessageEvent.setTag("SEARCH_KEY");
        catMessageEvent.setKeyword(owner.historyAdapter.getData().get(position).getKeyword());
        org.greenrobot.eventbus.EventBus.getDefault().post(catMessageEvent);
    }
}
