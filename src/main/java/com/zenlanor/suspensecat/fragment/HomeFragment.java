/*
 * Keeps three child screens behind a row of radio buttons and shows one at a time in
 * home_frag_content. Checking a button records an analytics event and calls showTab. In one
 * transaction, showTab hides every child created so far, then either adds the chosen child the
 * first time or shows it again. Each child is added with its class name as its tag. After
 * recreation, onCreateView finds the children by those tags and restores the saved tab index, so
 * existing children are reused rather than added a second time.
 */
package com.zenlanor.suspensecat.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

public class HomeFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup       tabGroup;
    private RadioButton      recommendButton;
    private RadioButton      classificationButton;
    private RadioButton      columnsButton;
    private ImageButton      searchButton;
    private ClassicFragment  classificationFragment;
    private RecommendFragment recommendFragment;
    private ColumnsFragment    columnsFragment;
    /**
     * Index of the visible tab: 0 recommend, 1 classification, 2 columns. It starts at 0 and is
     * saved under "currentView".
     */
    private int                currentTab;

    public HomeFragment() {
    }

    private void initView(View v) {
        tabGroup = v.findViewById(R.id.rg_home);
        recommendButton = v.findViewById(R.id.rb_recommend);
        classificationButton = v.findViewById(R.id.rb_classification);
        columnsButton = v.findViewById(R.id.rb_columns);
        tabGroup.setOnCheckedChangeListener(this);
        searchButton = v.findViewById(R.id.ib_search);
        searchButton.setOnClickListener(new HomeSearchClickListener(this));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        LogUtils.error("onCheckedChanged");
        // Each case logs its label, shows its tab and records the index. An id outside the three
        // cases leaves everything unchanged.
        switch (checkedId) {
            case R.id.rb_recommend:
                MobclickAgent.onEvent(getActivity().getApplicationContext(), "home_top_bar_click", "推荐");
                showTab(0);
                currentTab = 0;
                break;
            case R.id.rb_classification:
                MobclickAgent.onEvent(getActivity().getApplicationContext(), "home_top_bar_click", "分类");
                showTab(1);
                currentTab = 1;
                break;
            case R.id.rb_columns:
                MobclickAgent.onEvent(getActivity().getApplicationContext(), "home_top_bar_click", "专栏");
                showTab(2);
                currentTab = 2;
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v_Main = inflater.inflate(R.layout.fragment_home, container, false);
        initView(v_Main);
        // Tag lookups reconnect the children the manager restored, so showTab shows them instead
        // of adding duplicates. A child that was never created comes back null, and showTab adds
        // it when needed.
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt("currentView");
            recommendFragment = (RecommendFragment) getFragmentManager().findFragmentByTag(RecommendFragment.class.getName());
            classificationFragment = (ClassicFragment) getFragmentManager().findFragmentByTag(ClassicFragment.class.getName());
            columnsFragment = (ColumnsFragment) getFragmentManager().findFragmentByTag(ColumnsFragment.class.getName());
            showTab(currentTab);
        } else {
            // On a fresh start currentTab is 0, so the recommend child is created and added.
            showTab(currentTab);
        }

        return v_Main;
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟页面模式统计
        MobclickAgent.onPageEnd("首页页卡");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("首页页卡");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.error("onSaveInstanceState", "is runed");
        outState.putInt("currentView", currentTab);
    }

    private void showTab(int tabIndex) {
        // Uses getFragmentManager, the same manager that onCreateView searches by tag.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Hiding first means only the chosen child among the three is visible after commit,
        // whatever was showing before.
        hideAllFragments(transaction);
        switch (tabIndex) {
            case 0:
                // A child is created only the first time its tab is chosen. For example, opening
                // tab 1 first adds only ClassicFragment and leaves the other two fields null.
                if (recommendFragment == null) {
                    recommendFragment = new RecommendFragment();
                    transaction.add(R.id.home_frag_content, recommendFragment, RecommendFragment.class.getName());
                } else {
                    transaction.show(recommendFragment);
                }
                LogUtils.error("recommendFragmentId", recommendFragment.getId() + "");
                break;
            case 1:
                if (classificationFragment == null) {
                    classificationFragment = new ClassicFragment();
                    transaction.add(R.id.home_frag_content, classificationFragment, ClassicFragment.class.getName());
                } else {
                    transaction.show(classificationFragment);
                }
                LogUtils.error("classificationFragmentId", classificationFragment.getId() + "");
                break;
            case 2:
                if (columnsFragment == null) {
                    columnsFragment = new ColumnsFragment();
                    transaction.add(R.id.home_frag_content, columnsFragment, ColumnsFragment.class.getName());
                } else {
                    transaction.show(columnsFragment);
                }
                LogUtils.error("columnsFragmentId", columnsFragment.getId() + "");
                break;
            default:
                break;
        }
        // commit schedules the transaction, so the manager applies the hide and show
        // asynchronously.
        transaction.commit();
    }

    private void hideAllFragments(FragmentTransaction transaction) {
        // The null checks are needed because children are created lazily and may not exist yet.
        if (recommendFragment != null) transaction.hide(recommendFragment);
        if (classificationFragment != null) transaction.hide(classificationFragment);
        if (columnsFragment != null) transaction.hide(columnsFragment);
    }
}
