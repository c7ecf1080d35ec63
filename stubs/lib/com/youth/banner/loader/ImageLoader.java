// Stand-in written for this project, from the app's callers, for the Banner library's
// ImageLoader: a loader whose pages are ImageViews cropped to fill the banner; subclasses draw
// the image.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
