/*
 * Turns an image path into an ImageRequestBuilder, using the Glide request manager passed to the
 * constructor.
 */
package com.renrevo.recent;

import com.bumptech.glide.RequestManager;

public class ImageRequestFactory {

    private RequestManager requestManager;

    public ImageRequestFactory(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public ImageRequestBuilder load(String imagePath) {
        return new ImageRequestBuilder(requestManager.load(imagePath));
    }

}
