/*
 * Feeds every touch the list sees to a GestureDetector. On the lift of a single tap it asks the
 * HeaderDecoration which header was drawn under the finger, replays the tap into that header's
 * view tree, and then calls onHeaderClickListener. Hit testing uses the rects the decoration kept
 * from its last onDrawOver, so headers only respond once they have been drawn.
 */
package com.zenlanor.library;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes the headers drawn by a HeaderDecoration tappable. The headers are pictures on the list,
 * not attached views, so a tap on one is taken from the list and handed to the clickable header
 * child under it, then to the header click listener.
 */
public class ItemTouchHelperListener implements RecyclerView.OnItemTouchListener {

    private final RecyclerView recyclerView;
    private final HeaderDecoration decoration;
    private final GestureDetector tapDetector;
    private OnItemClickListener onHeaderClickListener;

    public ItemTouchHelperListener(RecyclerView recyclerView, HeaderDecoration decoration) {
        this.recyclerView = recyclerView;
        this.decoration = decoration;
        this.tapDetector = new GestureDetector(recyclerView.getContext(), new HeaderTapListener());
    }

    public void setOnHeaderClickListener(OnItemClickListener listener) {
        this.onHeaderClickListener = listener;
    }

    /**
     * True only on the lift of a tap on a header, so the item under the header gets no click.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Every event goes through the detector so it sees each down and can tell the later lift
        // is a tap; a true result makes the list keep the rest of that touch from its children.
        return tapDetector.onTouchEvent(e);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * Clicks the deepest clickable view under the point, given in the view's own coordinates.
     */
    private static boolean clickViewAt(View view, int x, int y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are walked from last to first, so the one drawn on top gets the tap first.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE
                        && x >= child.getLeft() && x < child.getRight()
                        && y >= child.getTop() && y < child.getBottom()
                        && clickViewAt(child, x - child.getLeft(), y - child.getTop())) {
                    return true;
                }
            }
        }
        // This is reached when no child took the tap; a view that is not clickable returns false,
        // so the caller goes on to its siblings.
        return view.isClickable() && view.performClick();
    }

    private class HeaderTapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // The event coordinates are relative to the list, the same space the header rects are
            // stored in.
            int x = (int) e.getX();
            int y = (int) e.getY();
            int position = decoration.findHeaderPositionUnder(x, y);
            if (position == RecyclerView.NO_POSITION) {
                return false;
            }
            View header = decoration.getHeaderView(recyclerView, position);
            Rect bounds = decoration.getHeaderBounds(position);
            // Subtracting the drawn rect's corner turns list coordinates into the header's own.
            if (!clickViewAt(header, x - bounds.left, y - bounds.top)) {
                // performClick on a view with a click listener already plays the click sound, so
                // it is played here only when no child handled the tap.
                recyclerView.playSoundEffect(SoundEffectConstants.CLICK);
            }
            if (onHeaderClickListener != null) {
                onHeaderClickListener.onItemClick(header, position, decoration.getHeaderId(position));
            }
            // True is returned even with no listener set, so a tap on a header never reaches the
            // item beneath it.
            return true;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, long headerId);
    }
}
