// Stand-in written for this project, from the app's callers, for com.lzy.ninegrid.NineGridView: a
// ViewGroup that shows up to nine pictures as square cells, three to a row, drawn through the
// loader the app registers with setImageLoader.
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class NineGridView extends ViewGroup {
    private static final int MAX_IMAGES = 9;
    private static final int COLUMNS = 3;

    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);

        /** A bitmap already held for url, or null. */
        Bitmap getCacheImage(String url);
    }

    private static ImageLoader imageLoader;

    private final int gridSpacing;
    private NineGridViewAdapter adapter;
    private int shownCount;

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Spacing is fixed at 3 dp and no XML attributes are read, unlike the library, which takes
        // spacing, single-picture size, max count and mode from its ngv_ attributes.
        gridSpacing = Math.round(3 * context.getResources().getDisplayMetrics().density);
    }

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        this.adapter = adapter;
        final List<ImageInfo> images = adapter.getImageInfo();
        // Pictures beyond nine are dropped without notice; the library marks the last shown cell
        // with the number hidden.
        shownCount = images == null ? 0 : Math.min(images.size(), MAX_IMAGES);
        for (int index = 0; index < shownCount; index++) {
            ImageView imageView;
            if (index < getChildCount()) {
                imageView = (ImageView) getChildAt(index);
            } else {
                imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                addView(imageView);
            }
            final int position = index;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NineGridView.this.adapter.onImageItemClick(getContext(), NineGridView.this, position,
                            NineGridView.this.adapter.getImageInfo());
                }
            });
            if (imageLoader != null) {
                imageLoader.onDisplayImage(getContext(), imageView, images.get(index).getThumbnailUrl());
            }
        }
        if (getChildCount() > shownCount) {
            removeViews(shownCount, getChildCount() - shownCount);
        }
        setVisibility(shownCount == 0 ? GONE : VISIBLE);
        requestLayout();
    }

    private int cellSize(int width) {
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - (COLUMNS - 1) * gridSpacing) / COLUMNS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        // A single picture gets an ordinary cell here; the library draws it larger, at its
        // single-image size and ratio.
        int rows = (shownCount + COLUMNS - 1) / COLUMNS;
        int height = getPaddingTop() + getPaddingBottom();
        if (rows > 0) {
            height += rows * cell + (rows - 1) * gridSpacing;
        }
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int index = 0; index < getChildCount(); index++) {
            getChildAt(index).measure(cellSpec, cellSpec);
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int index = 0; index < getChildCount(); index++) {
            int left = getPaddingLeft() + (index % COLUMNS) * (cell + gridSpacing);
            int top = getPaddingTop() + (index / COLUMNS) * (cell + gridSpacing);
            getChildAt(index).layout(left, top, left + cell, top + cell);
        }
    }
}
