/*
 * Builds an HTTP client with fixed timeouts and one interceptor that adds device and locale
 * headers to each request.
 */
package com.renrevo.network;

import com.seltatia.core.device.DeviceInfo;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

public class OkHttpModule {

    OkHttpClient provideOkHttpClient(DeviceInfo deviceInformationProvider) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        // The interceptor keeps this DeviceInfo for as long as the client lives.
        builder.addInterceptor(new TimezoneHeaderInterceptor(deviceInformationProvider));
        return builder.build();
    }

}
