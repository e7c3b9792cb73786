/*
 * Adds four headers to each outgoing request: the device's Android ID, the default locale's
 * country and language, and the current UTC offset of the default time zone.
 */
package com.renrevo.network;

import com.seltatia.core.device.DeviceInfo;

import java.io.IOException;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TimezoneHeaderInterceptor implements Interceptor {

    private final DeviceInfo deviceInformationProvider;

    public TimezoneHeaderInterceptor(DeviceInfo deviceInformationProvider) {
        this.deviceInformationProvider = deviceInformationProvider;
    }

    // Formats the current UTC offset as "+HH:MM" or "-HH:MM".
    private String currentTimezoneOffset() {
        // The offset is taken at the current instant, so it includes daylight saving and can
        // change between requests.
        int offset = TimeZone.getDefault().getOffset(System.currentTimeMillis());

        // Absolute values keep the sign out of both fields. For example, -19800000 ms gives hours
        // -5 and minutes -330 % 60 = -30, printed as 05:30, and the next line prefixes '-'.
        String offsetString = String.format(Locale.US, "%02d:%02d", Math.abs(offset / 3600000), Math.abs((offset / 60000) % 60));
        return (offset >= 0 ? "+" : "-") + offsetString;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        // addHeader() on the builder is used for each header; the request is rebuilt before it is passed
        // down the chain.
        requestBuilder.addHeader("prisma-device-id", deviceInformationProvider.getAndroidId());
        requestBuilder.addHeader("prisma-client-region", Locale.getDefault().getCountry());
        requestBuilder.addHeader("prisma-client-lang", Locale.getDefault().getLanguage());
        requestBuilder.addHeader("prisma-client-timezone", currentTimezoneOffset());
        return chain.proceed(requestBuilder.build());
    }
}
