/*
 * Connects Glide to NineGridView: the grid calls onDisplayImage for each picture and asks
 * getCacheImage for a bitmap by URL.
 */
package com.zenlanor.suspensecat.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.ninegrid.NineGridView;

/**
 * Nine-grid image loader: each picture of a post grid goes through Glide. Glide keeps its own
 * cache, so no bitmap is held here for getCacheImage.
 */
public class NineGridImageLoader implements NineGridView.ImageLoader {

    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url) {
        // Glide.with(context) ties the load to that context's lifecycle.
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public Bitmap getCacheImage(String url) {
        // Returning null tells the caller that no cached bitmap is available from this loader.
        return null;
    }
}
