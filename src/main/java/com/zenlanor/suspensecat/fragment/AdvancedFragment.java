/*
 * Inflates the advanced tab's layout and reports the tab's visible time to Umeng analytics. It
 * starts the named page in onResume and ends it in onPause. initViews gets the inflated view but
 * its body is empty, so the layout is shown exactly as inflated.
 */
package com.zenlanor.suspensecat.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlanor.suspensecat.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 进阶页卡
 */
public class AdvancedFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_advanced, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("进阶页卡");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name matches the one in onPageEnd so the start and end calls pair up.
        MobclickAgent.onPageStart("进阶页卡");
    }

    private void initViews(View view) {
    }
}
