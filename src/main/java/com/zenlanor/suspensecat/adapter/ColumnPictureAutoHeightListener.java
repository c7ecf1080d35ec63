/*
 * A Glide listener that, once the drawable has loaded, resizes its ImageView so the drawable keeps
 * its aspect ratio at the view's present width, then lets Glide display it. Both callbacks return
 * false, so Glide's own success and failure handling always goes on.
 */
package com.zenlanor.suspensecat.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Sets the ImageView's height so the loaded drawable keeps its aspect ratio at the view's current
 * width.
 */
final class ColumnPictureAutoHeightListener implements RequestListener<Drawable> {

    final ImageView imageView;

    ColumnPictureAutoHeightListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // The listener may be built with a null view; in that case nothing is resized.
        if (imageView == null) {
            return false;
        }
        // FIT_XY fills the whole box. Since the height is derived from the ratio, the image is not
        // distorted.
        if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // The content width: the laid-out width less the horizontal padding.
        int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        // Example: 300px content width and a 600x400 drawable give scale 0.5, so vh is 200 and
        // padding is added on top. Before layout the width is 0.
        float scale = (float) vw / (float) resource.getIntrinsicWidth();
        int vh = Math.round(resource.getIntrinsicHeight() * scale);
        // The layout height covers the whole view, so the vertical padding is added back to the
        // content height.
        params.height = vh + imageView.getPaddingTop()
                + imageView.getPaddingBottom();
        // setLayoutParams requests a new layout, so the view takes on the new height.
        imageView.setLayoutParams(params);
        // Returning false lets Glide still put the resource into the target.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false leaves failure handling, such as an error placeholder, to Glide.
        return false;
    }
}
