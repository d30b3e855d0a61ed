package com.cydanix.singlewikia.app;

import android.content.Context;

import com.cydanix.tracker.Tracker;

// Stand-in for Google Analytics: it only keeps the user id.
public class MobileAppsGoogleAnalyticsTracker extends Tracker {

    public MobileAppsGoogleAnalyticsTracker(Context context) {
    }
}
