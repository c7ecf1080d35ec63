/*
 * Base fragment that puts off its data load until its view exists and the user can see it, then
 * calls loadData once for each created view. Visibility arrives by two paths, setUserVisibleHint
 * for pager pages and onHiddenChanged for fragments shown or hidden by a transaction, and both
 * lead to onUserVisible. onCreateView resets the load flag and checks again, so whichever comes
 * last, view creation or visibility, triggers the load. forceLoad lets a caller ask for one extra
 * load after the first has run.
 */
package com.zenlanor.suspensecat.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 支持懒加载的Fragment
 */
public abstract class LazyFragment extends BaseFragment {

    private boolean viewCreated;
    private boolean userVisible;
    /**
     * True until loadData runs; set back to true each time the view is recreated so a rebuilt view
     * gets filled again.
     */
    private boolean needLoad = true;
    /**
     * One-shot override that makes the next ready check load even when needLoad is false; it is
     * cleared by that load.
     */
    private boolean forceLoad = false;
    public String title;

    public void setForceLoad(boolean forceLoad) {
        this.forceLoad = forceLoad;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return Whether {@link #loadData()} still has to be invoked
     * 返回是否仍需执行{@link #loadData()}方法
     */

    public boolean isNeedLoad() {
        return needLoad;
    }

    public boolean isUserVisible() {
        return userVisible;
    }

    public boolean isViewCreated() {
        return viewCreated;
    }

    /**
     * if need load invoke {@link #loadData()} <br>
     * 需要的时候调用  {@link #loadData()}
     */
    protected void lazyLoadIfReady() {
        // All three conditions must hold. Example: if the hint turns true before onCreateView,
        // userVisible is set but viewCreated is still false, so nothing loads until onCreateView
        // calls this again.
        if (isViewCreated() && isUserVisible() && (forceLoad || isNeedLoad())) {
            // Both flags are cleared before loadData runs, so any ready check during or after it
            // does not load again until the flags are set anew.
            forceLoad = false;
            needLoad = false;
            loadData();
        }
    }

    /**
     * Invokes {@link #lazyLoadIfReady()} once the fragment is visible
     * 在此方法中调用 {@link #lazyLoadIfReady()}
     */
    protected void onUserVisible() {
        userVisible = true;
        lazyLoadIfReady();
    }

    protected void onUserInvisible() {
        userVisible = false;
    }

    /**
     * The fragment who extends this class should load data here ! LazyFragment will manage when to invoke this method
     * 继承本类的Fragment应该在此方法中加载数据，LazyFragment将管理何时执行本方法
     */
    protected abstract void loadData();

    protected abstract void loadTitle(String title);

    /**
     * initialize views here
     */
    protected abstract View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // onArgumentsParsed runs only when arguments exist and hold at least one entry.
        if (arguments != null && arguments.size() > 0)
            onArgumentsParsed(arguments);
    }

    /**
     * onCreate时调用onArgumentsParsed
     */
    public void onArgumentsParsed(Bundle arguments) {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set before the view is built, so a view recreated from the back stack loads its data
        // again.
        needLoad = true;
        View v = createView(inflater, container, savedInstanceState);
        viewCreated = true;
        // Covers the case where the fragment became visible before its view existed.
        lazyLoadIfReady();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A later visibility change will not load into a view that has been destroyed.
        viewCreated = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // 当前Fragment被用户可见
            onUserVisible();
        } else {
            // 当前Fragment被用户不可见
            onUserInvisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back from the superclass instead of the parameter; if this runs before
        // the view exists, only userVisible is recorded.
        if (getUserVisibleHint()) {
            // 当前Fragment被用户可见
            onUserVisible();
        } else {
            // 当前Fragment被用户不可见
            onUserInvisible();
        }
    }

    public String getTitle() {
        // A null title gives the subclass one chance to set it through loadTitle(null); if it
        // stays null or empty, an empty string is returned.
        if (title == null) {
            loadTitle(null);
        }
        return TextUtils.isEmpty(title) ? "" : title;
    }
}
