/*
 * Header interceptor that sets the given device id under X-Device-Id on each request.
 */
package com.cydanix.api.interceptor;

public class DeviceIdInterceptor extends HeaderInterceptor {

    public DeviceIdInterceptor(String deviceId) {
        super("X-Device-Id", deviceId);
    }
}
