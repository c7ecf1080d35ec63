/*
 * Hosts a two-page search screen whose pager cannot be swiped: page 0 is a SearchFragment and page
 * 1 a SearchResultFragment. A search normalizes the typed keyword, switches to page 1 and
 * broadcasts a SEARCH event on EventBus carrying the keyword. In the other direction, the activity
 * listens for SEARCH_KEY events and copies their keyword into the input box. It registers with
 * EventBus in onCreate, unregisters in onDestroy, and reports pause and resume to the analytics
 * agent.
 */
package com.zenlanor.suspensecat.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.adapter.SimpleTitleFragmentPagerAdapter;
import com.zenlanor.suspensecat.bean.CatMessageEvent;
import com.zenlanor.suspensecat.fragment.SearchFragment;
import com.zenlanor.suspensecat.fragment.SearchResultFragment;
import com.zenlanor.suspensecat.util.DoubleClickGuard;
import com.zenlanor.suspensecat.util.KeyboardUtils;
import com.zenlanor.suspensecat.util.LogUtils;
import com.zenlanor.suspensecat.util.Md5Util;
import com.zenlanor.suspensecat.util.ToastUtils;
import com.zenlanor.suspensecat.view.view.NoScrollViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tag that onDataSynEvent matches in order to fill the input box with a keyword sent from
     * another component.
     */
    public static final String SEARCH_KEY_TAG = "SEARCH_KEY";
    private static final String TAG = "SearchActivity";
    EditText keywordInput;
    NoScrollViewPager viewPager;
    private ImageButton backButton;
    private List<Fragment> fragments;
    private SearchFragment postFragment;
    private SearchResultFragment userFragment;
    private TextView searchButton;

    @Override
    public void onClick(View view) {
        // DoubleClickGuard, keyed by view id, drops a repeated tap that comes too quickly, so one
        // tap cannot post the search event twice.
        if (!DoubleClickGuard.isFastDoubleClick(view.getId())) {
            switch (view.getId()) {
                case R.id.ib_back:
                    finish();
                    return;
                case R.id.tv_search:
                    // The keyword goes through Md5Util.normalize before the emptiness check. Input
                    // that normalizes to empty shows the 请输入关键字 toast, and nothing is posted.
                    String searchkey = Md5Util.normalize(this.keywordInput.getText().toString());
                    if (TextUtils.isEmpty(searchkey)) {
                        ToastUtils.showLong(this, "请输入关键字");
                        return;
                    }
                    // Switch to the result page and hand it the keyword
                    this.viewPager.setCurrentItem(1);
                    CatMessageEvent event = new CatMessageEvent();
                    event.setTag("SEARCH");
                    event.setKeyword(searchkey);
                    EventBus.getDefault().post(event);
                    if (KeyboardUtils.isSoftInputVisible(this)) {
                        KeyboardUtils.hideSoftInput(this);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_search);
        // Registration happens before the fragments are built and is paired with the unregister in
        // onDestroy. Events posted while the activity is alive arrive on the main thread.
        EventBus.getDefault().register(this);
        this.postFragment = new SearchFragment();
        // The order of this list fixes the pager positions: index 0 is the SearchFragment, and
        // index 1 is the result fragment that onClick switches to.
        this.userFragment = new SearchResultFragment();
        this.fragments = new ArrayList();
        this.fragments.add(this.postFragment);
        this.fragments.add(this.userFragment);
        LogUtils.error("size", "" + this.fragments.size());
        initViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(CatMessageEvent event) {
        LogUtils.error(TAG, "onDataSynEvent");
        // Only SEARCH_KEY events are acted on. The SEARCH events this activity posts itself fall
        // through to the default branch.
        switch (event.getTag()) {
            case SEARCH_KEY_TAG:
                String event_key = event.getKeyword();
                this.keywordInput.setText(event_key);
                // Puts the cursor after the last character, so further typing appends to the
                // keyword.
                this.keywordInput.setSelection(event_key.length());
                return;
            default:
                return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    private void initViews() {
        this.backButton = findViewById(R.id.ib_back);
        this.backButton.setOnClickListener(this);
        this.searchButton = findViewById(R.id.tv_search);
        this.searchButton.setOnClickListener(this);
        this.keywordInput = findViewById(R.id.et_keyword);
        this.keywordInput.addTextChangedListener(new KeywordTextWatcher(this));
        this.keywordInput.setOnEditorActionListener(new SearchActivityEditorActionListener(this));
        this.viewPager = findViewById(R.id.nsvp_container);
        // Swiping is turned off, so pages change only through setCurrentItem.
        this.viewPager.setNoScroll(true);
        this.viewPager.setAdapter(new SimpleTitleFragmentPagerAdapter(getSupportFragmentManager(), this.fragments));
        this.viewPager.setCurrentItem(0);
    }
}
