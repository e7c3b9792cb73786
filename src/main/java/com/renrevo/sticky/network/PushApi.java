/*
 * Declares one call: a POST to /push_setup that sends token and app_id as query parameters and
 * decodes the body as SharedInstance.
 */
package com.renrevo.sticky.network;

import com.seltatia.util.SharedInstance;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PushApi {
    @POST("/push_setup")
    Call<SharedInstance> pushSetup(@Query("token") String token, @Query("app_id") String appId);
}
