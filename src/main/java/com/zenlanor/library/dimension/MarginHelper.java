/*
 * Copies a view's four layout margins into a Rect that the caller passes in, so one Rect can be
 * reused for many measurements.
 */
package com.zenlanor.library.dimension;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Reads a view's layout margins into a Rect.
 */
public class MarginHelper {

    /**
     * Puts the view's left, top, right and bottom margins into out, or zeros if its layout
     * params carry no margins.
     */
    public void initMargins(Rect out, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // instanceof is false for null params too, so a view with no layout params gets zero
        // margins instead of an exception.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            out.set(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
        } else {
            out.set(0, 0, 0, 0);
        }
    }
}
