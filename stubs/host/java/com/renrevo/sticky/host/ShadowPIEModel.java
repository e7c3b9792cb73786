// Stand-in for the native segmentation library behind com.seltatia.ai.PIEModel (libpie can't run here): a Robolectric
// shadow of its native release; the models of ShadowPIEProcessor hold nothing to free.
package com.renrevo.sticky.host;

import com.seltatia.ai.PIEModel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = PIEModel.class, isInAndroidSdk = false)
public class ShadowPIEModel {

    @Implementation
    protected void release(long modelHandle) {
    }
}
