/*
 * Supplies a position's header view; invalidate discards views kept between calls.
 */
package com.zenlanor.library.header;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface HeaderViewProvider {

    View getHeaderView(RecyclerView list, int position);

    void invalidate();
}
