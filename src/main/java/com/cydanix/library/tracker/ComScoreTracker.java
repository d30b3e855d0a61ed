package com.cydanix.library.tracker;

import android.content.Context;

import com.cydanix.tracker.Tracker;

// Stand-in for comScore analytics: it only keeps the user id.
public class ComScoreTracker extends Tracker {

    public ComScoreTracker(Context context) {
    }
}
