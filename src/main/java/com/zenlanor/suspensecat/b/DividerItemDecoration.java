/*
 * Item decoration that reserves the divider's intrinsic height below every item in a vertical
 * list, or its intrinsic width to the right in a horizontal one, and paints the same drawable
 * there beneath the items in onDraw. The divider spans the list between its padding, less inset at
 * each end.
 */
package com.zenlanor.suspensecat.b;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线: draws the drawable after every item, below it in a vertical list and to its right in
 * a horizontal one. inset shortens each divider at both ends.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0;
    /**
     * Any orientation other than VERTICAL is treated as horizontal, both in getItemOffsets and in
     * onDraw.
     */
    public static final int VERTICAL = 1;

    private final Drawable divider;
    private final int orientation;
    private final int inset;

    public DividerItemDecoration(Context context, int orientation, @DrawableRes int dividerRes, int inset) {
        this.divider = ContextCompat.getDrawable(context, dividerRes);
        this.orientation = orientation;
        this.inset = inset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == VERTICAL) {
            // Every item gets the space, the last one included, so a divider is also drawn after
            // the final item.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // RecyclerView gives each child RecyclerView.LayoutParams, so the cast holds for its
            // children, and their margins can be read from it.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == VERTICAL) {
                int top = child.getBottom() + params.bottomMargin;
                // Example: a width of 400, padding of 16 on each side and an inset of 8 give a
                // divider from x = 24 to x = 376.
                divider.setBounds(parent.getPaddingLeft() + inset, top,
                        parent.getWidth() - parent.getPaddingRight() - inset, top + divider.getIntrinsicHeight());
            } else {
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, parent.getPaddingTop() + inset,
                        left + divider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom() - inset);
            }
            // A single drawable is drawn for every child; its bounds are reset before each draw.
            divider.draw(canvas);
        }
    }
}
