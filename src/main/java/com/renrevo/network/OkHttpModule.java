package com.renrevo.network;

import com.seltatia.core.device.DeviceInfo;

import e.x;

import java.util.concurrent.TimeUnit;

public class OkHttpModule {

    /**
     * Connect, read and write timeouts are 10, 30 and 20 seconds. Every request also passes
     * through TimezoneHeaderInterceptor.
     */
    x provideOkHttpClient(DeviceInfo deviceInformationProvider) {
        x.a_2 builder = new x.a_2();
        builder.a(10, TimeUnit.SECONDS);
        builder.c(30, TimeUnit.SECONDS);
        builder.b(20, TimeUnit.SECONDS);
        builder.a(new TimezoneHeaderInterceptor(deviceInformationProvider));
        return builder.a();
    }

}
