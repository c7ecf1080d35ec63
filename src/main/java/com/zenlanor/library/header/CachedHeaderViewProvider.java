/*
 * Builds, measures and lays out sticky-header views and caches them by the adapter's header id, so
 * every position that shares an id gets the same view. On a miss it asks the adapter to create a
 * holder and bind it for the requested position. It gives the view wrap-content layout params if
 * it has none, then measures it exactly along the list's cross axis and unspecified along the
 * scroll axis. It lays the view out at the origin and stores it. A cached view is never rebound,
 * so changed header data shows only after invalidate empties the cache.
 */
package com.zenlanor.library.header;

import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zenlanor.library.StickyHeaderAdapter;
import com.zenlanor.library.orientation.OrientationProvider;

public class CachedHeaderViewProvider implements HeaderViewProvider {

    /**
     * Keyed by header id, not by position; each entry holds the view bound for the first position
     * that asked for that id.
     */
    private final LongSparseArray<View> headerCache = new LongSparseArray<>();
    private final StickyHeaderAdapter adapter;
    private final OrientationProvider orientationProvider;

    public CachedHeaderViewProvider(StickyHeaderAdapter adapter, OrientationProvider orientationProvider) {
        this.adapter = adapter;
        this.orientationProvider = orientationProvider;
    }

    @Override
    public View getHeaderView(RecyclerView list, int position) {
        long headerId = adapter.getHeaderId(position);

        View header = headerCache.get(headerId);
        if (header == null) {
            RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(list);
            // Bound with the position that caused the miss; later positions with the same id
            // receive this view unchanged.
            adapter.onBindHeaderViewHolder(holder, position);
            header = holder.itemView;

            // Use default layout params. This will cause the width and
            // height to be WRAP_CONTENT.
            if(header.getLayoutParams() == null) {
                header.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            int widthMeasureSpec;
            int heightMeasureSpec;

            // Use horizontal-ness to figure out which measure spec should be
            // EXACTLY, and which should be UNSPECIFIED.
            if(orientationProvider.getOrientation(list) == OrientationHelper.VERTICAL) {
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(list.getWidth(),
                        View.MeasureSpec.EXACTLY);

                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(list.getHeight(),
                        View.MeasureSpec.UNSPECIFIED);
            } else {
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(list.getWidth(),
                        View.MeasureSpec.UNSPECIFIED);

                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(list.getHeight(),
                        View.MeasureSpec.EXACTLY);
            }

            // getChildMeasureSpec subtracts the list's padding and applies the layout param:
            // EXACTLY 1080 with 16 + 16 padding and WRAP_CONTENT yields AT_MOST 1048.
            widthMeasureSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec,
                    list.getPaddingLeft() + list.getPaddingRight(),
                    header.getLayoutParams().width);

            heightMeasureSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec,
                    list.getPaddingTop() + list.getPaddingBottom(),
                    header.getLayoutParams().height);

            header.measure(widthMeasureSpec, heightMeasureSpec);
            // Laid out at (0, 0) because HeaderDrawer places it by translating the canvas by the
            // header offset before drawing.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

            headerCache.put(headerId, header);
        }

        return header;
    }

    @Override
    public void invalidate() {
        headerCache.clear();
    }

}
