/*
 * Hosts the four-tab mine screen, where a side bar of four buttons switches which child fragment
 * is visible in one container. Each switch runs showFragment, which in one transaction hides every
 * child created so far and resets all tab backgrounds and labels. It then marks the chosen tab and
 * either adds that tab's fragment the first time, tagged with its class name, or shows it again.
 * currentPage records the visible tab and is saved in the instance state; on re-creation the
 * children are found again by those tags, so they are reused rather than added twice.
 */
package com.zenlanor.suspensecat.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.glide.GlideApp;
import com.zenlanor.suspensecat.util.DoubleClickGuard;
import com.zenlanor.suspensecat.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 功能模块:我的
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 背景图片与风铃图片
     */
    private ImageView bgImage;
    private ImageView windBellImage;

    /**
     * 我的
     * 进阶
     * 关于
     * 设置
     * 四个tab切换按钮以及文字
     */
    private LinearLayout mineLayout;
    private LinearLayout advancedLayout;
    private LinearLayout aboutLayout;
    private LinearLayout settingLayout;
    private TextView mineText;
    private TextView advancedText;
    private TextView aboutText;
    private TextView settingText;

    /**
     * 四个tab按钮切换的fragment
     */
    private UserInfoFragment mineInfoFragment;
    private AdvancedFragment advancedFragment;
    private AboutUsFragment aboutFragment;
    private SettingFragment settingFragment;

    /**
     * Tab index from 0 to 3 in the order mine, advanced, about, setting; it defaults to 0, so the
     * first creation shows the mine tab.
     */
    private int currentPage;

    public void selectPage(int selectPage) {
        // Before onCreateView has run, windBellImage is null and the call does nothing, so an
        // early selectPage is dropped and currentPage keeps its old value.
        if (null != windBellImage) {
            showFragment(selectPage);
            currentPage = selectPage;
        }
    }

    @Override
    public void onClick(View v) {
        // Fast repeated taps on the same view are ignored before any event is logged or any tab is
        // switched.
        if (DoubleClickGuard.isFastDoubleClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            // Each case logs the tab name as an analytics event, then shows the matching index;
            // the index must match the case order in showFragment.
            case R.id.ll_mine:
                MobclickAgent.onEvent(getActivity().getApplicationContext(), "mine_left_bar_click", "我的");
                showFragment(0);
                currentPage = 0;
                break;
            case R.id.ll_advanced:
                MobclickAgent.onEvent(getActivity().getApplicationContext(), "mine_left_bar_click", "进阶");
                showFragment(1);
                currentPage = 1;
                break;
            case R.id.ll_about:
                MobclickAgent.onEvent(getActivity().getApplicationContext(), "mine_left_bar_click", "关于");
                showFragment(2);
                currentPage = 2;
                break;
            case R.id.ll_setting:
                MobclickAgent.onEvent(getActivity().getApplicationContext(), "mine_left_bar_click", "设置");
                showFragment(3);
                currentPage = 3;
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_mine, container, false);
        initViews(inflate);
        // After a re-creation the fragment manager already holds the children, so the fields are
        // refilled from their tags; without this, showFragment would see null fields and add a
        // second copy of each child.
        if (savedInstanceState != null) {
            currentPage = savedInstanceState.getInt("currentView");
            mineInfoFragment = (UserInfoFragment) getFragmentManager().findFragmentByTag(UserInfoFragment.class.getName());
            advancedFragment = (AdvancedFragment)getFragmentManager().findFragmentByTag(AdvancedFragment.class.getName());
            aboutFragment = (AboutUsFragment)getFragmentManager().findFragmentByTag(AboutUsFragment.class.getName());
            settingFragment = (SettingFragment)getFragmentManager().findFragmentByTag(SettingFragment.class.getName());
            showFragment(currentPage);
        } else {
            // Without saved state, currentPage keeps its field value, which is 0 for a new
            // instance.
            showFragment(currentPage);
        }
        return inflate;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page end here pairs with the page start in onResume, so analytics can time how long
        // the page is visible.
        MobclickAgent.onPageEnd("我的页卡");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的页卡");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.error("onSaveInstanceState", "is runed");
        outState.putInt("currentView", currentPage);
    }

    private void initViews(View inflate) {
        bgImage = inflate.findViewById(R.id.iv_bg);
        // Both decorative images are loaded from drawables through GlideApp, with the activity as
        // context.
        GlideApp.with(getActivity())
                .load(R.drawable.bg_fragment_mine)
                .into(bgImage);

        windBellImage = inflate.findViewById(R.id.iv_wind_bell);
        GlideApp.with(getActivity())
                .load(R.drawable.ic_wind_bell)
                .into(windBellImage);

        mineLayout = inflate.findViewById(R.id.ll_mine);
        advancedLayout = inflate.findViewById(R.id.ll_advanced);
        aboutLayout = inflate.findViewById(R.id.ll_about);
        settingLayout = inflate.findViewById(R.id.ll_setting);

        mineText = inflate.findViewById(R.id.tv_mine);
        advancedText = inflate.findViewById(R.id.tv_advanced);
        aboutText = inflate.findViewById(R.id.tv_about);
        settingText = inflate.findViewById(R.id.tv_setting);
        // All four tab layouts share this fragment's onClick, which tells them apart by view id.
        mineLayout.setOnClickListener(this);
        advancedLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
    }

    private void showFragment(int index) {
        // getFragmentManager is the manager this fragment itself lives in, so the children are
        // added there, and the tag lookup in onCreateView searches the same manager.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // 隐藏所有fragment
        hideFragments(transaction);
        // The reset comes before updateTab, so exactly one tab ends up with its selected
        // background and hidden label.
        resetTabs();
        switch (index) {
            case 0:
                updateTab(mineLayout, mineText, R.drawable.ic_mine);
                if (null == mineInfoFragment) {
                    mineInfoFragment = new UserInfoFragment();
                    // The class-name tag is what onCreateView uses to find this fragment after
                    // re-creation.
                    transaction.add(R.id.fl_container, mineInfoFragment, UserInfoFragment.class.getName());
                } else {
                    transaction.show(mineInfoFragment);
                }
                break;

            case 1:
                updateTab(advancedLayout, advancedText, R.drawable.ic_advanced);
                if (null == advancedFragment) {
                    advancedFragment = new AdvancedFragment();
                    transaction.add(R.id.fl_container, advancedFragment, AdvancedFragment.class.getName());
                } else {
                    transaction.show(advancedFragment);
                }
                break;

            case 2:
                updateTab(aboutLayout, aboutText, R.drawable.ic_about);
                if (null == aboutFragment) {
                    aboutFragment = new AboutUsFragment();
                    transaction.add(R.id.fl_container, aboutFragment, AboutUsFragment.class.getName());
                } else {
                    transaction.show(aboutFragment);
                }
                break;

            case 3:
                updateTab(settingLayout, settingText, R.drawable.ic_setting);
                if (null == settingFragment) {
                    settingFragment = new SettingFragment();
                    transaction.add(R.id.fl_container, settingFragment, SettingFragment.class.getName());
                } else {
                    transaction.show(settingFragment);
                }
                break;

            default:
                // An index outside 0 to 3 leaves every child hidden and every tab reset.
                break;
        }
        // commit schedules the transaction, so the hide, add and show steps take effect together
        // afterwards rather than immediately.
        transaction.commit();
    }

    /**
     * 更新tab标志位状态
     */
    private void updateTab(LinearLayout linearLayout, TextView text, int resId) {
        // The selected state is shown by swapping the whole background to the tab's icon drawable
        // and hiding its text label; resetTabs undoes both.
        linearLayout.setBackgroundResource(resId);
        text.setVisibility(View.GONE);
    }

    private void resetTabs() {
        mineLayout.setBackgroundResource(R.drawable.bg_mine_navigation_button_unselected);
        advancedLayout.setBackgroundResource(R.drawable.bg_mine_navigation_button_unselected);
        aboutLayout.setBackgroundResource(R.drawable.bg_mine_navigation_button_unselected);
        settingLayout.setBackgroundResource(R.drawable.bg_mine_navigation_button_unselected);
        mineText.setVisibility(View.VISIBLE);
        advancedText.setVisibility(View.VISIBLE);
        aboutText.setVisibility(View.VISIBLE);
        settingText.setVisibility(View.VISIBLE);
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction
     *            用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Only children that exist are hidden; a tab that was never opened has a null field and
        // nothing to hide.
        if (null != mineInfoFragment) {
            transaction.hide(mineInfoFragment);
        }
        if (null != advancedFragment) {
            transaction.hide(advancedFragment);
        }
        if (null != aboutFragment) {
            transaction.hide(aboutFragment);
        }
        if (null != settingFragment) {
            transaction.hide(settingFragment);
        }
    }
}
