package com.renrevo.recent;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Fluent wrapper around one image request. Each option replaces the held request with the one the
 * call returns, so options accumulate before into().
 */
public class ImageRequestBuilder<T> {

    private DrawableRequestBuilder<T> requestCreator;

    ImageRequestBuilder(DrawableRequestBuilder<T> requestCreator) {
        this.requestCreator = requestCreator;
    }

    public ImageRequestBuilder<T> fit() {
        requestCreator = requestCreator.fitCenter();
        return this;
    }

    /**
     * Ends the chain and loads the request into the view; there is no return value to chain
     * further.
     */
    public void into(ImageView imageView) {
        requestCreator.into(imageView);
    }

    public ImageRequestBuilder<T> centerCrop() {
        requestCreator = requestCreator.centerCrop();
        return this;
    }

    public ImageRequestBuilder<T> noFade() {
        requestCreator = requestCreator.skipMemoryCache(true);
        return this;
    }

    public ImageRequestBuilder<T> noMemoryCache() {
        requestCreator = requestCreator.diskCacheStrategy(DiskCacheStrategy.NONE);
        return this;
    }
}
