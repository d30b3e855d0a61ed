/*
 * Sets a fixed TrafficStats tag on the calling thread while a request runs, so that thread's
 * traffic is counted under the tag.
 */
package com.cydanix.singlewikia.interceptor;

import android.net.TrafficStats;

import java.io.IOException;

import okhttp3.*;

public class ThreadStatsTagInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        TrafficStats.setThreadStatsTag(0x57494b);
        try {
            return chain.proceed(chain.request());
        } finally {
            // finally clears the tag even when proceed throws, so later work on a reused pool
            // thread is not counted under it.
            TrafficStats.clearThreadStatsTag();
        }
    }
}
