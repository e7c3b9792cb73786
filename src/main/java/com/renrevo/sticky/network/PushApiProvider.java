/*
 * A Dagger factory for PushApi. Each get() asks ApiFactory for a new PushApi built from the
 * current OkHttpClient and Moshi values of the two providers, and throws if the factory returns
 * null.
 */
package com.renrevo.sticky.network;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class PushApiProvider implements Factory {
    public PushApi provide() {
        return Preconditions.checkNotNull(this.apiFactory.createApi(this.clientProvider.get(), this.jsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provide();
    }

    private final ApiFactory apiFactory;
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<Moshi> jsonProvider;

    public static Factory<PushApi> create(ApiFactory apiFactory, Provider<OkHttpClient> clientProvider, Provider<Moshi> jsonProvider) {
        return new PushApiProvider(apiFactory, clientProvider, jsonProvider);
    }

    /**
     * These checks are assert statements, so they run only when assertions are enabled. Otherwise
     * a null argument is stored and fails at the first provide().
     */
    public PushApiProvider(ApiFactory apiFactory, Provider<OkHttpClient> clientProvider, Provider<Moshi> jsonProvider) {
        assert apiFactory != null;
        this.apiFactory = apiFactory;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
        assert jsonProvider != null;
        this.jsonProvider = jsonProvider;
    }
}
