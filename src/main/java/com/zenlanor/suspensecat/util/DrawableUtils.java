/*
 * Static helpers that change a view in place; they hold no state and, like any view change, belong
 * on the UI thread.
 */
package com.zenlanor.suspensecat.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * View appearance helpers: compound drawables, padding and margins.
 */
public class DrawableUtils {

    /**
     * Puts the drawable at the left of the text, replacing the other compound drawables.
     */
    public static void setTextDrawable(Context context, TextView textView, @DrawableRes int drawableRes) {
        // ContextCompat smooths over API differences in loading drawables; an unknown resource id
        // throws here instead of returning null.
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        // setCompoundDrawables draws nothing for a drawable without bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Passing null for top, right and bottom clears any drawables in those positions.
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    public static void setPadding(View view, int left, int top, int right, int bottom) {
        // The values are pixels, so dp values must first go through DensityUtils.dpToPx.
        view.setPadding(left, top, right, bottom);
    }

    /**
     * Changes the margins only when the view's layout params support margins.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Otherwise nothing changes, including for a view that has no layout params yet.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            // The params object is changed in place, so requestLayout is needed for the new
            // margins to be measured.
            view.requestLayout();
        }
    }
}
