/*
 * Static settings for the tracking library: the application context, dry and verbose flags, user
 * id and beacon id. The app sets them, and the fields are visible to this package.
 */
package com.cydanix.tracker;

import android.content.Context;

public final class WikiaTracker {

    static Context context;
    static boolean dryMode;
    static boolean verboseMode;
    static String userId;
    static String beaconId;

    public static void init(Context context) {
        // Only the application context is kept, so an activity passed in here is not retained.
        WikiaTracker.context = context.getApplicationContext();
    }

    public static void setDryMode(boolean dryMode) {
        WikiaTracker.dryMode = dryMode;
    }

    public static void setVerboseMode(boolean verboseMode) {
        WikiaTracker.verboseMode = verboseMode;
    }

    public static void setUserId(String userId) {
        WikiaTracker.userId = userId;
    }

    public static void setBeaconId(String beaconId) {
        WikiaTracker.beaconId = beaconId;
    }
}
