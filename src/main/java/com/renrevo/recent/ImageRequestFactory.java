package com.renrevo.recent;

import com.a.a.h_2;

/**
 * Wraps the image loader so callers get ImageRequestBuilder instances instead of the loader's own
 * request type.
 */
public class ImageRequestFactory {

    private h_2 picasso;

    public ImageRequestFactory(h_2 picasso) {
        this.picasso = picasso;
    }

    public ImageRequestBuilder load(String imagePath) {
        return new ImageRequestBuilder(picasso.a(imagePath));
    }

}
