package com.zenlanor.suspensecat.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.bean.SearchHistory;

/**
 * Queries the "keyword" field with the tapped row's keyword and passes the whole result to
 * SearchHistoryDeleteTransaction. Every stored row with that keyword is affected, not just the tapped
 * one.
 */
class SearchHistoryChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final SearchFragment owner;

    SearchHistoryChildClickListener(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        io.realm.RealmResults results = owner.realm.where(SearchHistory.class).equalTo("keyword", ((SearchHistory) adapter.getData().get(position)).getKeyword()).findAll();
        owner.realm.executeTransaction(new SearchHistoryDeleteTransaction(this, results));
    }
}
