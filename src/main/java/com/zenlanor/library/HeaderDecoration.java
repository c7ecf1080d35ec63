/*
 * Reserves room along the scroll axis before every item whose header id differs from the previous
 * item's, and paints that item's header view into the room after the children are drawn.
 * getItemOffsets and onDrawOver both decide which positions start a group through hasNewHeader,
 * and both take their header views from headerProvider, so the room left matches the header drawn.
 * Every onDrawOver rebuilds headerRects from nothing, so findHeaderPositionUnder and
 * getHeaderBounds only reflect the last frame drawn. After the header data changes,
 * invalidateHeaders has to be called so the header views are made again.
 */
package com.zenlanor.library;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import com.zenlanor.library.dimension.MarginHelper;
import com.zenlanor.library.draw.HeaderDrawer;
import com.zenlanor.library.header.CachedHeaderViewProvider;
import com.zenlanor.library.header.HeaderViewProvider;
import com.zenlanor.library.orientation.LinearOrientationProvider;
import com.zenlanor.library.orientation.OrientationProvider;

/**
 * Sticky headers for a list with a LinearLayoutManager. Space is left before each item that
 * starts a new header id, the header is drawn there, and the header of the first visible item
 * stays at the list's leading edge until the next header pushes it out.
 */
public class HeaderDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeaderAdapter adapter;
    /**
     * A single provider is handed to headerProvider and headerDrawer, so all three read the list's
     * orientation the same way.
     */
    private final OrientationProvider orientationProvider = new LinearOrientationProvider();
    private final HeaderViewProvider headerProvider;
    private final HeaderDrawer headerDrawer;
    private final MarginHelper marginHelper = new MarginHelper();
    /**
     * Where each header was drawn in the last frame, by the adapter position it belongs to. Read
     * by the touch listener to find tapped headers.
     */
    private final SparseArray<Rect> headerRects = new SparseArray<>();
    /**
     * Scratch Rect that every initMargins call in getHeaderSpace and getHeaderOffset overwrites;
     * its values hold only until the next such call.
     */
    private final Rect margins = new Rect();

    public HeaderDecoration(StickyHeaderAdapter adapter) {
        this.adapter = adapter;
        this.headerProvider = new CachedHeaderViewProvider(adapter, orientationProvider);
        this.headerDrawer = new HeaderDrawer(orientationProvider);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // NO_POSITION is returned for a view with no known adapter position, such as one being
        // removed; such a view gets no offset.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || !hasNewHeader(position)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // The room is the header's length plus both of its margins, above the item in a vertical
        // list and to its left in a horizontal one.
        int space = getHeaderSpace(parent, position);
        if (isVertical(parent)) {
            outRect.set(0, space, 0, 0);
        } else {
            outRect.set(space, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Cleared first, so the rects of headers that have scrolled off screen do not stay
        // tappable.
        headerRects.clear();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // A negative id means the item has no header, and this holds for the first visible
            // item too.
            if (position == RecyclerView.NO_POSITION || adapter.getHeaderId(position) < 0) {
                continue;
            }
            // The first visible item always shows its header; the others only where a new one starts.
            boolean sticky = i == 0;
            if (!sticky && !hasNewHeader(position)) {
                continue;
            }
            View header = headerProvider.getHeaderView(parent, position);
            // This rect is both where the header is painted and the area that taps are tested
            // against.
            Rect offset = getHeaderOffset(parent, i, header, sticky);
            headerDrawer.drawHeader(parent, canvas, header, offset);
            headerRects.put(position, offset);
        }
    }

    /**
     * Drops the cached header views, so they are made and bound again for the current data.
     */
    public void invalidateHeaders() {
        headerProvider.invalidate();
        headerRects.clear();
    }

    /**
     * The adapter position whose header was drawn at the given point, or NO_POSITION.
     */
    public int findHeaderPositionUnder(int x, int y) {
        // Keys are visited in ascending position order, so where two rects overlap, as while a
        // sticky header is being pushed out, the lower position wins.
        for (int i = 0; i < headerRects.size(); i++) {
            if (headerRects.valueAt(i).contains(x, y)) {
                return headerRects.keyAt(i);
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * Where the header of the position was last drawn, in list coordinates, or null.
     */
    public Rect getHeaderBounds(int position) {
        return headerRects.get(position);
    }

    /**
     * Hands the touch listener the header view for a position, so a tap can be replayed into it.
     */
    public View getHeaderView(RecyclerView parent, int position) {
        return headerProvider.getHeaderView(parent, position);
    }

    public long getHeaderId(int position) {
        return adapter.getHeaderId(position);
    }

    private boolean hasNewHeader(int position) {
        long headerId = adapter.getHeaderId(position);
        // Example: ids 5, 5, 7 at positions 0 to 2 give true, false, true; position 0 starts a
        // group whenever its id is not negative.
        return headerId >= 0 && (position == 0 || adapter.getHeaderId(position - 1) != headerId);
    }

    private boolean isVertical(RecyclerView parent) {
        return orientationProvider.getOrientation(parent) == OrientationHelper.VERTICAL;
    }

    /**
     * The header's length along the list plus its margins on both sides.
     */
    private int getHeaderSpace(RecyclerView parent, int position) {
        // The room is measured from the header view as headerProvider returns it, through its
        // current height or width.
        View header = headerProvider.getHeaderView(parent, position);
        marginHelper.initMargins(margins, header);
        return isVertical(parent)
                ? header.getHeight() + margins.top + margins.bottom
                : header.getWidth() + margins.left + margins.right;
    }

    private Rect getHeaderOffset(RecyclerView parent, int childIndex, View header, boolean sticky) {
        boolean vertical = isVertical(parent);
        View child = parent.getChildAt(childIndex);
        marginHelper.initMargins(margins, header);
        int length = vertical ? header.getHeight() : header.getWidth();
        // The margins are copied into locals here because getHeaderSpace in the loop below refills
        // margins with the next header's values.
        int trailingMargin = vertical ? margins.bottom : margins.right;
        int crossStart = vertical ? parent.getPaddingLeft() + margins.left : parent.getPaddingTop() + margins.top;
        // The space getItemOffsets left before the child.
        int start = (vertical ? child.getTop() : child.getLeft()) - trailingMargin - length;

        // Example, vertical: a child top of 200, a header length of 48 and a bottom margin of 4
        // give start 148, so the header ends 4 px above the child.
        if (sticky) {
            int leadingMargin = vertical ? margins.top : margins.left;
            int padding = vertical ? parent.getPaddingTop() : parent.getPaddingLeft();
            // With clipToPadding set, the header sticks just inside the leading padding; without
            // it, it sticks at the list's own edge. Its leading margin is added in both cases.
            int leadingEdge = (parent.getLayoutManager().getClipToPadding() ? padding : 0) + leadingMargin;
            // Example: with the first child scrolled to top -30, start is -82; with no padding and
            // a top margin of 4 the edge is 4, so the header is drawn at 4.
            start = Math.max(start, leadingEdge);
            // The next header on screen pushes this one out instead of overlapping it.
            for (int i = childIndex + 1; i < parent.getChildCount(); i++) {
                View next = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(next);
                if (position != RecyclerView.NO_POSITION && hasNewHeader(position)) {
                    int nextStart = (vertical ? next.getTop() : next.getLeft()) - getHeaderSpace(parent, position);
                    // Continuing the example: a next group child at top 100 with room 56 gives
                    // nextStart 44 and a limit of 44 - 4 - 48 = -8, so the sticky header moves up
                    // to -8 and ends where the next header's top margin begins.
                    start = Math.min(start, nextStart - trailingMargin - length);
                    break;
                }
            }
        }
        // Across the axis, crossStart puts the header after the list's padding and its own margin,
        // and the header keeps its own width or height.
        return vertical
                ? new Rect(crossStart, start, crossStart + header.getWidth(), start + length)
                : new Rect(start, crossStart, start + length, crossStart + header.getHeight());
    }
}
