/*
 * Handles the response that lists the market columns. It builds one child fragment for each
 * visible column and wires them into the parent fragment's view pager and tab strip. It writes
 * straight into the package-level fields of GhostMarketFragment (fragments, ghostMarketColumns,
 * adapter), so each successful response replaces them. viewPager and tabLayout must already exist
 * when the response arrives.
 */
package com.zenlanor.suspensecat.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.zenlanor.suspensecat.adapter.SimpleTitleFragmentPagerAdapter;
import com.zenlanor.suspensecat.bean.GhostMarketColumnInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

class ColumnListCallback extends ErrorHandlingCallback<LzyResponse<ArrayList<GhostMarketColumnInfo>>> {
    final GhostMarketFragment fragment;

    ColumnListCallback(GhostMarketFragment fragment, Activity activity, boolean showProgress) {
        super(activity, showProgress);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Response<LzyResponse<ArrayList<GhostMarketColumnInfo>>> response) {
        fragment.fragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        fragment.ghostMarketColumns = response.body().data;
        for (GhostMarketColumnInfo column : fragment.ghostMarketColumns) {
            // A column flagged hidden or deleted gets neither a title nor a page, so tab positions
            // count only the kept columns. With three columns where the second is hidden, tab 1
            // shows the third column.
            if (!column.isHidden() && !column.isDeleted()) {
                titles.add(column.getName());
                GhostMarketColumnFragment ghostMarketColumnFragment = new GhostMarketColumnFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("columnInfo", column);
                ghostMarketColumnFragment.setArguments(bundle);
                fragment.fragments.add(ghostMarketColumnFragment);
            }
        }
        String[] strings = new String[titles.size()];
        titles.toArray(strings);
        fragment.adapter = new SimpleTitleFragmentPagerAdapter(fragment.getChildFragmentManager(), fragment.fragments, strings);
        fragment.viewPager.setAdapter(fragment.adapter);
        fragment.tabLayout.setViewPager(fragment.viewPager);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
