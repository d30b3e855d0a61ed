/*
 * OkHttp interceptor that sets one fixed header on each outgoing request before passing it down
 * the chain.
 */
package com.cydanix.api.interceptor;

import java.io.IOException;

import okhttp3.*;

public class HeaderInterceptor implements Interceptor {

    private final String name;
    private final String value;

    public HeaderInterceptor(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any value already set under that name instead of adding a second one.
        return chain.proceed(chain.request().newBuilder().header(name, value).build());
    }
}
