/*
 * Declares the member injector for CameraFragment, together with the abstract builder base the
 * injection framework extends to create it.
 */
package com.renrevo.sticky;

import com.renrevo.sticky.camera.CameraFragment;

import dagger.android.AndroidInjector;

public abstract class ActivityInjectorModule {

    public interface ActivitySubcomponentBuilder extends AndroidInjector<CameraFragment> {
        abstract class ActivitySubcomponentBuilderBase extends AndroidInjector.Builder<CameraFragment> { }
    }

}
