/*
 * Runs a search in SearchActivity when the keyboard's send action or Enter arrives. The typed text
 * is normalized first. A non-empty keyword switches the pager to index 1, is posted on the default
 * EventBus as a CatMessageEvent tagged SEARCH, and hides the soft keyboard if it is shown; an
 * empty keyword shows a toast instead.
 */
package com.zenlanor.suspensecat.view.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zenlanor.suspensecat.bean.CatMessageEvent;
import com.zenlanor.suspensecat.util.KeyboardUtils;
import com.zenlanor.suspensecat.util.Md5Util;
import com.zenlanor.suspensecat.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class SearchActivityEditorActionListener implements TextView.OnEditorActionListener {
    final SearchActivity activity;

    SearchActivityEditorActionListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // react only to the keyboard's send action (4, the action the search bar sets) or the Enter key (66)
        if (actionId != 4 && (event == null || event.getKeyCode() != 66)) {
            return false;
        }
        // Md5Util.normalize runs before the emptiness check, so the check sees the normalized
        // text, not the raw input.
        String keyword = Md5Util.normalize(this.activity.keywordInput.getText().toString());
        if (!TextUtils.isEmpty(keyword)) {
            this.activity.viewPager.setCurrentItem(1);
            CatMessageEvent resultMessageEvent = new CatMessageEvent();
            resultMessageEvent.setTag("SEARCH");
            resultMessageEvent.setKeyword(keyword);
            EventBus.getDefault().post(resultMessageEvent);
            if (KeyboardUtils.isSoftInputVisible(this.activity)) {
                KeyboardUtils.hideSoftInput(this.activity);
            }
        } else {
            ToastUtils.showLong(this.activity, "请输入关键字");
        }
        // true is returned for both outcomes, so the event is consumed even when only the toast is
        // shown.
        return true;
    }
}
