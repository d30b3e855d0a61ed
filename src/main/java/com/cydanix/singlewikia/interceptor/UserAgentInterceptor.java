/*
 * Header interceptor that replaces the User-Agent of every request with the given string.
 */
package com.cydanix.singlewikia.interceptor;

import com.cydanix.api.interceptor.HeaderInterceptor;

public class UserAgentInterceptor extends HeaderInterceptor {

    public UserAgentInterceptor(String userAgent) {
        super("User-Agent", userAgent);
    }
}
