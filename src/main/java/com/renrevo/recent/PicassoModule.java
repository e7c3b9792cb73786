/*
 * Supplies an ImageRequestFactory whose Glide request manager is bound to the application context.
 */
package com.renrevo.recent;

import android.app.Application;

import com.bumptech.glide.Glide;

public class PicassoModule {

    public ImageRequestFactory provideImageLoader(Application application) {
        return new ImageRequestFactory(Glide.with(application));
    }
}
