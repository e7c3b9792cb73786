package com.renrevo.sticky;

import com.renrevo.sticky.gallery.GalleryActivity;

/**
 * Only declares the subcomponent and builder types used to inject GalleryActivity.
 */
public abstract class GalleryActivityModule {

    public interface GalleryActivitySubcomponent extends b.a.b_2<GalleryActivity> {
        abstract class GalleryActivitySubcomponentBuilder extends b.a.b_2.a_2<GalleryActivity> { }
    }

}
