/*
 * Header interceptor that tags each request with the app's package name under X-Client-Package.
 */
package com.cydanix.singlewikia.interceptor;

import android.content.Context;

import com.cydanix.api.interceptor.HeaderInterceptor;

public class ServiceTrackingInterceptor extends HeaderInterceptor {

    public ServiceTrackingInterceptor(Context context) {
        super("X-Client-Package", context.getPackageName());
    }
}
