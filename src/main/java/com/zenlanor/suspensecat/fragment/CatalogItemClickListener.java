/*
 * Opens the chapter tapped in ComicCatalogFragment's list and records it as read the first time.
 * It uses the owner's realm, comicDetailInfo, chapterIds and adapter, so all of these have to be
 * set before the list can be tapped.
 */
package com.zenlanor.suspensecat.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.bean.ComicCatalog;
import com.zenlanor.suspensecat.history.ReadHistoryRecorder;
import com.zenlanor.suspensecat.view.activity.ComicContentActivity;

class CatalogItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final ComicCatalogFragment owner;

    CatalogItemClickListener(ComicCatalogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes adapter.getData(), whose entries have to be ComicCatalog for this cast
        // to succeed.
        ComicCatalog catalog = (ComicCatalog) adapter.getData().get(position);
        // History is saved only the first time a chapter is opened. The id is added and the list
        // redrawn at once, without waiting for the Realm listener.
        if (!owner.chapterIds.contains(catalog.getId())) {
            ReadHistoryRecorder.saveReadHistory(owner.realm, owner.comicDetailInfo, catalog);
            owner.chapterIds.add(catalog.getId());
            owner.adapter.notifyDataSetChanged();
        }
        // The chapter opens whether or not it was read before.
        ComicContentActivity.start(owner.getActivity(), (ComicCatalog) adapter.getData().get(position), owner.comicDetailInfo);
    }
}
