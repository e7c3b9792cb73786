package com.renrevo.recent;

import android.widget.ImageView;

/**
 * Fluent wrapper around one image request. Each option replaces the held request with the one the
 * call returns, so options accumulate before into().
 */
public class ImageRequestBuilder<T> {

    private com.a.a.a_2<T> requestCreator;

    ImageRequestBuilder(com.a.a.a_2<T> requestCreator) {
        this.requestCreator = requestCreator;
    }

    public ImageRequestBuilder<T> fit() {
        requestCreator = requestCreator.a();
        return this;
    }

    /**
     * Ends the chain and loads the request into the view; there is no return value to chain
     * further.
     */
    public void into(ImageView imageView) {
        requestCreator.a(imageView);
    }

    public ImageRequestBuilder<T> centerCrop() {
        requestCreator = requestCreator.d();
        return this;
    }

    public ImageRequestBuilder<T> noFade() {
        requestCreator = requestCreator.a(true);
        return this;
    }

    public ImageRequestBuilder<T> noMemoryCache() {
        requestCreator = requestCreator.a(com.a.a.d.b.b_2.NONE);
        return this;
    }
}
