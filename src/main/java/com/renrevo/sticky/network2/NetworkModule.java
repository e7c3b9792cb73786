/*
 * Supplies a Moshi instance with default configuration, newly built on every call.
 */
package com.renrevo.sticky.network2;

import com.squareup.moshi.Moshi;

public class NetworkModule {

    Moshi provideClient() {
        Moshi result = new Moshi.Builder().build();
        return result;
    }

}
