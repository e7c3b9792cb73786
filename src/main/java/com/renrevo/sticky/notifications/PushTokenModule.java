/*
 * Dagger module for uploading the push token. It builds a new TokenProvider on each call and
 * assembles PushTokenUploader from the PushApi and DeviceInfo bindings plus that TokenProvider.
 */
package com.renrevo.sticky.notifications;

import com.renrevo.sticky.network.PushApi;
import com.seltatia.core.device.DeviceInfo;

import dagger.Module;
import dagger.Provides;

@Module
public class PushTokenModule {
    @Provides TokenProvider createTokenProvider() {
        return new TokenProvider();
    }

    @Provides PushTokenUploader createPushTokenUploader(PushApi pushApi, DeviceInfo deviceInfo,
                                                        TokenProvider tokenProvider) {
        return new PushTokenUploader(pushApi, deviceInfo, tokenProvider);
    }
}
