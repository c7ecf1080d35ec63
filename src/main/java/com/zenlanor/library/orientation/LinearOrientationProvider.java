/*
 * Reads the scroll orientation and the reverse flag from the list's current LinearLayoutManager.
 * Each method fetches the layout manager again on every call and throws IllegalStateException for
 * any other kind, including null, because instanceof is false for null.
 */
package com.zenlanor.library.orientation;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class LinearOrientationProvider implements OrientationProvider {

    @Override
    public boolean isReversed(RecyclerView rv) {
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        ensureLinearLayout(lm);
        return ((LinearLayoutManager) lm).getReverseLayout();
    }

    @Override
    public int getOrientation(RecyclerView rv) {
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        ensureLinearLayout(lm);
        return ((LinearLayoutManager) lm).getOrientation();
    }

    /**
     * Runs before each cast so a wrong manager fails with this message instead of a
     * ClassCastException.
     */
    private void ensureLinearLayout(RecyclerView.LayoutManager lm) {
        if (!(lm instanceof LinearLayoutManager)) {
            throw new IllegalStateException("StickyListHeadersDecoration can only be used with a LinearLayoutManager.");
        }
    }
}
