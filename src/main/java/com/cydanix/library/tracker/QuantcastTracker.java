package com.cydanix.library.tracker;

import android.content.Context;

import com.cydanix.tracker.Tracker;

// Stand-in for Quantcast analytics: it only keeps the user id.
public class QuantcastTracker extends Tracker {

    public QuantcastTracker(Context context) {
    }
}
