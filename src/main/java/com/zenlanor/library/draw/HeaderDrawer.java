package com.zenlanor.library.draw;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenlanor.library.dimension.MarginHelper;
import com.zenlanor.library.orientation.OrientationProvider;

/**
 * Draws an already laid-out header view onto the RecyclerView canvas at a given offset.
 */
public class HeaderDrawer {

    private final MarginHelper marginHelper;
    private final OrientationProvider orientationProvider;
    /**
     * Reused on every draw so no Rect is allocated per frame.
     */
    private final Rect tempRect = new Rect();

    public HeaderDrawer(OrientationProvider orientationProvider) {
        this(orientationProvider, new MarginHelper());
    }

    private HeaderDrawer(OrientationProvider orientationProvider, MarginHelper marginHelper) {
        this.orientationProvider = orientationProvider;
        this.marginHelper = marginHelper;
    }

    public void drawHeader(RecyclerView rv, Canvas canvas, View header, Rect offset) {
        // Paired with restore() below so the clip and translation do not carry into later drawing
        // on the same canvas.
        canvas.save();

        if (rv.getLayoutManager().getClipToPadding()) {
            // Clip drawing of sticky header to not include
            // the padding.
            setHeaderBounds(tempRect, rv, header);
            canvas.clipRect(tempRect);
        }

        // Translate canvas to correct location for drawing.
        canvas.translate(offset.left, offset.top);

        // Draw header.
        header.draw(canvas);

        canvas.restore();
    }

    /**
     * Sets the bounds on a {@code Rect} for drawing a sticky header into a
     * canvas. Takes the padding on the {@code RecyclerView} into account.
     *
     * @param bounds bounding {@code Rect} that will be set
     * @param rv the {@code RecyclerView} for which the bounds will be applied
     * @param header the header {@code View}
     */
    private void setHeaderBounds(Rect bounds, RecyclerView rv, View header) {
        // Whatever initMargins leaves in bounds is read only for right (vertical) or bottom
        // (horizontal). set() then overwrites all four sides.
        marginHelper.initMargins(bounds, header);

        // Vertical lists trim the right edge. For example, width 1080, padding 16 each side and a
        // right value of 8 give a right bound of 1056.
        if (orientationProvider.getOrientation(rv) == OrientationHelper.VERTICAL) {
            bounds.set(rv.getPaddingLeft(), rv.getPaddingTop(),
                    rv.getWidth() - rv.getPaddingRight() - bounds.right,
                    rv.getHeight() - rv.getPaddingBottom());
        } else {
            bounds.set(rv.getPaddingLeft(), rv.getPaddingTop(),
                    rv.getWidth() - rv.getPaddingRight(),
                    rv.getHeight() - rv.getPaddingBottom() - bounds.bottom);
        }
    }

}
