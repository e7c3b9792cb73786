/*
 * Builds the Retrofit implementation of PushApi on the given OkHttp client, with Moshi for bodies.
 * The base URL comes from the sticky.api.url system property, or a built-in default when the
 * property is unset.
 */
package com.renrevo.sticky.network;

import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public class ApiFactory {
    PushApi createApi(OkHttpClient okHttpClient, Moshi json) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("sticky.api.url", "https://api.service.example"))
                .addConverterFactory(MoshiConverterFactory.create(json))
                .client(okHttpClient)
                .build()
                .create(PushApi.class);
    }
}
