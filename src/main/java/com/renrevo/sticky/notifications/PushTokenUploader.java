/*
 * Sends the device's Firebase push token and package name to the backend off the calling thread.
 * start wraps uploadToken in an Observable that runs on the IO scheduler, so the caller returns at
 * once. The result is reported to an UploadPushTokenTask: succeed when the call returns, and fail
 * with the exception when it throws.
 */
package com.renrevo.sticky.notifications;

import com.renrevo.sticky.network.PushApi;
import com.seltatia.core.device.DeviceInfo;
import com.seltatia.reactive.SubscriberAdapter;
import com.seltatia.util.SharedInstance;
import com.seltatia.util.StringUtils;

import java.io.IOException;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;

public class PushTokenUploader {

    private PushApi pushApi;
    private DeviceInfo deviceInfo;
    private TokenProvider tokenProvider;

    public PushTokenUploader(PushApi pushApi, DeviceInfo deviceInfo, TokenProvider tokenProvider) {
        this.pushApi = pushApi;
        this.deviceInfo = deviceInfo;
        this.tokenProvider = tokenProvider;
    }

    private void uploadToken() throws IOException {
        String token = tokenProvider.getToken();
        // An empty token ends the call without a request, and start still treats that as success.
        if (StringUtils.isEmpty(token)) {
            return;
        }

        String appName = deviceInfo.getPackageName();
        // The request runs inside the callable, so an IOException thrown here reaches onError
        // rather than the caller of start.
        pushApi.pushSetup(token, appName)
                .execute();
    }

    public void start() {
        final UploadPushTokenTask task = new UploadPushTokenTask();
        Observable.fromCallable(new Callable<SharedInstance>() {
            @Override
            public SharedInstance call() throws Exception {
                uploadToken();
                return SharedInstance.getInstance();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new SubscriberAdapter<SharedInstance>() {
                    @Override
                    public void onNext(SharedInstance sharedInstance) {
                        super.onNext(sharedInstance);
                        task.succeed();
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        task.fail(e);
                    }
                });
    }
}
