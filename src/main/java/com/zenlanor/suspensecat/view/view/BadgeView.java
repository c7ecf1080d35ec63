/*
 * A TextView that shows a count and is visible only while the count is above zero.
 */
package com.zenlanor.suspensecat.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The unread count over the message tab; hidden while the count is zero.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBadgeNumber(int number) {
        setText(String.valueOf(number));
        // Negative numbers also hide the view. The text is set either way, so showing it again
        // later displays the latest number.
        setVisibility(number > 0 ? VISIBLE : GONE);
    }
}
