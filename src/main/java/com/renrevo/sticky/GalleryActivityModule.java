/*
 * Declares the member injector for GalleryActivity and the abstract builder base from which the
 * injection framework creates it.
 */
package com.renrevo.sticky;

import com.renrevo.sticky.gallery.GalleryActivity;

import dagger.android.AndroidInjector;

public abstract class GalleryActivityModule {

    public interface GalleryActivitySubcomponent extends AndroidInjector<GalleryActivity> {
        abstract class GalleryActivitySubcomponentBuilder extends AndroidInjector.Builder<GalleryActivity> { }
    }

}
