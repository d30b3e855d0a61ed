package com.facebook;

import android.content.Context;

// Stand-in for the Facebook SDK (sign-in and ads): it does nothing.
public final class FacebookSdk {

    public static void setApplicationId(String applicationId) {
    }

    public static void setIsDebugEnabled(boolean enabled) {
    }

    public static void sdkInitialize(Context context) {
    }
}
