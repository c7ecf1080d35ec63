package com.zenlanor.suspensecat.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;

/**
 * The app's Glide entry point. with() gives a request manager, load() a request whose options
 * chain like Glide's own and add the app's shared looks (rounded corners, avatar, cover).
 */
public final class GlideApp {

    /**
     * Corner radius of roundCorners(): 8dp in pixels of the screen.
     */
    private static final int CORNER_RADIUS = (int) (8 * Resources.getSystem().getDisplayMetrics().density);

    private GlideApp() {
    }

    /**
     * The requests follow the lifecycle of the activity the context belongs to, if it is one.
     */
    public static Requests with(Context context) {
        return new Requests(Glide.with(context));
    }

    public static final class Requests {

        private final RequestManager requestManager;

        Requests(RequestManager requestManager) {
            this.requestManager = requestManager;
        }

        public Request<GifDrawable> asGif() {
            return new Request<>(requestManager.asGif());
        }

        public Request<Bitmap> asBitmap() {
            return new Request<>(requestManager.asBitmap());
        }

        public Request<Drawable> load(String url) {
            return new Request<>(requestManager.load(url));
        }

        public Request<Drawable> load(Integer resourceId) {
            return new Request<>(requestManager.load(resourceId));
        }
    }

    /**
     * Each option replaces the request's previous transformation, as in Glide, so the last
     * transforming option of a chain decides the shape.
     */
    public static final class Request<TranscodeType> {

        private RequestBuilder<TranscodeType> builder;

        Request(RequestBuilder<TranscodeType> builder) {
            this.builder = builder;
        }

        public Request<TranscodeType> load(String url) {
            builder = builder.load(url);
            return this;
        }

        public Request<TranscodeType> load(Integer resourceId) {
            builder = builder.load(resourceId);
            return this;
        }

        public Request<TranscodeType> centerCrop() {
            builder = builder.centerCrop();
            return this;
        }

        public Request<TranscodeType> circleCrop() {
            builder = builder.circleCrop();
            return this;
        }

        public Request<TranscodeType> dontAnimate() {
            builder = builder.dontAnimate();
            return this;
        }

        public Request<TranscodeType> placeholder(int resourceId) {
            builder = builder.placeholder(resourceId);
            return this;
        }

        public Request<TranscodeType> error(int resourceId) {
            builder = builder.error(resourceId);
            return this;
        }

        public Request<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
            builder = builder.diskCacheStrategy(strategy);
            return this;
        }

        public Request<TranscodeType> listener(RequestListener<TranscodeType> listener) {
            builder = builder.listener(listener);
            return this;
        }

        public Request<TranscodeType> transform(Transformation<Bitmap> transformation) {
            builder = builder.transform(transformation);
            return this;
        }

        /**
         * Crops to fill the view, then rounds the corners. Every caller asks for centerCrop()
         * first, and a lone RoundedCorners would replace that crop.
         */
        public Request<TranscodeType> roundCorners() {
            builder = builder.transform(new CenterCrop(), new RoundedCorners(CORNER_RADIUS));
            return this;
        }

        /**
         * The default look of list images: cropped to fill the view.
         */
        public Request<TranscodeType> defaultOptions() {
            return centerCrop();
        }

        /**
         * User head images are cut to a circle.
         */
        public Request<TranscodeType> avatarOptions() {
            return circleCrop();
        }

        /**
         * Comic covers fill their frame; the view's own shape masks the edges.
         */
        public Request<TranscodeType> coverOptions() {
            return centerCrop();
        }

        public void into(ImageView imageView) {
            builder.into(imageView);
        }
    }
}
