/*
 * Reports a list's orientation constant and whether its layout is reversed.
 */
package com.zenlanor.library.orientation;

import android.support.v7.widget.RecyclerView;

public interface OrientationProvider {
    boolean isReversed(RecyclerView recyclerView);

    int getOrientation(RecyclerView recyclerView);
}
