/*
 * Holds one process-wide OkHttpClient and turns requests into RxJava observables of the response
 * body. init must run before any call result is subscribed, because the callable reads the static
 * client only when it runs. servicesRequest prefixes a path with the base URL, and that URL is
 * read again on every call, so a changed system property takes effect at once.
 */
package com.cydanix.api;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.*;

import rx.Observable;
import rx.schedulers.Schedulers;

public final class OkHttpClientSingleton {

    private static OkHttpClient client;

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static OkHttpClient get() {
        return client;
    }

    // The services' base URL; the services.url system property points it elsewhere.
    public static String servicesUrl() {
        return System.getProperty("services.url", "https://services.cydanix.com");
    }

    public static Request.Builder servicesRequest(String path) {
        return new Request.Builder().url(servicesUrl() + path);
    }

    public static Observable<String> call(final Request request) {
        // fromCallable delays the HTTP exchange until subscription, and subscribeOn moves it off
        // the calling thread onto the io scheduler.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws IOException {
                // try-with-resources closes the response on every path, including the error throw
                // below.
                try (Response response = client.newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        // Any code outside 2xx becomes an IOException that reaches onError; for
                        // example, a 404 gives "HTTP 404".
                        throw new IOException("HTTP " + response.code());
                    }
                    return response.body().string();
                }
            }
        }).subscribeOn(Schedulers.io());
    }
}
