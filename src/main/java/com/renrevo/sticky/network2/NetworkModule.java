package com.renrevo.sticky.network2;

import com.d.a.q;

public class NetworkModule {

    /**
     * Builds a client with the builder's default settings only.
     */
    q provideClient() {
        q result = new q.a_2().a();
        return result;
    }

}
