/*
 * Static option methods that Glide's annotation processor turns into chainable calls on GlideApp's
 * generated requests. Each method takes the request options and returns the result of a single
 * transformation call on them.
 */
package com.zenlanor.suspensecat.glide;

import android.content.res.Resources;

import com.bumptech.glide.annotation.GlideExtension;
import com.bumptech.glide.annotation.GlideOption;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * The app's shared looks of images (rounded corners, avatar, cover), offered by GlideApp's
 * requests next to Glide's own options. Each option replaces the request's previous
 * transformation, as in Glide, so the last transforming option of a chain decides the shape.
 */
@GlideExtension
public final class CatGlideExtension {

    /**
     * Corner radius of roundCorners(): 8dp in pixels of the screen.
     */
    private static final int CORNER_RADIUS = (int) (8 * Resources.getSystem().getDisplayMetrics().density);

    private CatGlideExtension() {
    }

    /**
     * Crops to fill the view, then rounds the corners. Every caller asks for centerCrop()
     * first, and a lone RoundedCorners would replace that crop.
     */
    @GlideOption
    public static BaseRequestOptions<?> roundCorners(BaseRequestOptions<?> options) {
        // Both transformations go into one transform call, so they run in order. CORNER_RADIUS is
        // read once from system resources when the class loads; on a screen with density 3 it is 8
        // times 3, or 24 pixels.
        return options.transform(new CenterCrop(), new RoundedCorners(CORNER_RADIUS));
    }

    /**
     * The default look of list images: cropped to fill the view.
     */
    @GlideOption
    public static BaseRequestOptions<?> defaultOptions(BaseRequestOptions<?> options) {
        // Reduces to the same centerCrop as coverOptions, so the two give identical images until
        // one of them is changed.
        return options.centerCrop();
    }

    /**
     * User head images are cut to a circle.
     */
    @GlideOption
    public static BaseRequestOptions<?> avatarOptions(BaseRequestOptions<?> options) {
        // circleCrop crops to fill by itself, so no centerCrop is needed before it.
        return options.circleCrop();
    }

    /**
     * Comic covers fill their frame; the view's own shape masks the edges.
     */
    @GlideOption
    public static BaseRequestOptions<?> coverOptions(BaseRequestOptions<?> options) {
        return options.centerCrop();
    }
}
