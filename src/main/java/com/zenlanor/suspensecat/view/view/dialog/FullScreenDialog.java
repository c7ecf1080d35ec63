/*
 * A Dialog built with the given theme and layout, whose window is stretched to the full width and
 * height.
 */
package com.zenlanor.suspensecat.view.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.StyleRes;
import android.view.ViewGroup;

/**
 * Dialog that shows the given layout over the whole window. The content is set in the
 * constructor, so findViewById works right after it.
 */
public class FullScreenDialog extends Dialog {

    public FullScreenDialog(Context context, @StyleRes int theme, @LayoutRes int layout) {
        super(context, theme);
        setContentView(layout);
        // This comes after setContentView and overrides any window size the theme sets.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
