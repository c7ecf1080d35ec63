/*
 * Pull-to-refresh for the system message list, which is read from the local Realm rather than the
 * network. It replaces the fragment's results field and the adapter's data with a fresh query,
 * newest id first, so the owner's realm must be open on the calling thread.
 */
package com.zenlanor.suspensecat.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import com.zenlanor.suspensecat.bean.SystemMessage;

import io.realm.Sort;

class SystemMessageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final  SystemMessageFragment owner;

    SystemMessageRefreshListener(SystemMessageFragment systemMessageFragment) {
        this.owner = systemMessageFragment;
    }

    @Override
    public void onRefresh() {
        // Re-queries SystemMessage with "id" and Sort.DESCENDING. The query is local, so the
        // spinner is stopped right after the results go to the adapter.
        owner.results = owner.realm.where(SystemMessage.class).sort("id", Sort.DESCENDING).findAll();
        owner.adapter.setNewData(owner.results);
        // The replaced results and their listener may be collected, so the new ones get it too.
        owner.results.addChangeListener(new MessageChangeListener(owner));
        owner.refreshLayout.setRefreshing(false);
    }
}
