/*
 * Wraps a Glide drawable request behind a small fluent API. Each option replaces the held request
 * with the one Glide returns, and into() starts loading into the given view.
 */
package com.renrevo.recent;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageRequestBuilder<T> {

    private DrawableRequestBuilder<T> request;

    ImageRequestBuilder(DrawableRequestBuilder<T> request) {
        this.request = request;
    }

    public ImageRequestBuilder<T> fitCenter() {
        request = request.fitCenter();
        return this;
    }

    public void into(ImageView imageView) {
        request.into(imageView);
    }

    public ImageRequestBuilder<T> centerCrop() {
        request = request.centerCrop();
        return this;
    }

    /**
     * Skipping the memory cache does not affect disk caching; call skipDiskCache as well to bypass
     * both caches.
     */
    public ImageRequestBuilder<T> skipMemoryCache() {
        request = request.skipMemoryCache(true);
        return this;
    }

    public ImageRequestBuilder<T> skipDiskCache() {
        request = request.diskCacheStrategy(DiskCacheStrategy.NONE);
        return this;
    }
}
