package com.renrevo.sticky.network;

import com.d.a.q;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class ApiFactory {
    /**
     * The converter wraps the supplied JSON adapter, so all responses are parsed using that
     * instance.
     */
    PushApi createApi(OkHttpClient okHttpClient, q json) {
        return new Retrofit.Builder()
                .baseUrl("https://api.service.example")
                .addConverterFactory(g.a.a.a_2.a(json))
                .client(okHttpClient)
                .build()
                .create(PushApi.class);
    }
}
