package com.renrevo.recent;

import android.app.Application;

public class PicassoModule {

    /**
     * Builds the factory from a loader obtained for the whole Application rather than for a single
     * screen.
     */
    public ImageRequestFactory providePicassoWrapper(Application application) {
        return new ImageRequestFactory(com.a.a.e_2.b(application));
    }
}
