/*
 * Lets the banner library show its images through Glide, which loads each path object into the
 * given ImageView, with the request tied to the passed context.
 */
package com.zenlanor.suspensecat.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
