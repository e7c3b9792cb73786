package com.renrevo.sticky;

import com.renrevo.sticky.camera.CameraFragment;

/**
 * Only declares the subcomponent and builder types used to inject CameraFragment.
 */
public abstract class ActivityInjectorModule {

    public interface ActivitySubcomponentBuilder extends b.a.b_2<CameraFragment> {
        abstract class ActivitySubcomponentBuilderBase extends b.a.b_2.a_2<CameraFragment> { }
    }

}
