/*
 * Tracker that stores the user id and writes it to the debug log.
 */
package com.cydanix.tracker;

import android.util.Log;

public class DummyTracker extends Tracker {

    @Override
    public void setUserId(String userId) {
        super.setUserId(userId);
        Log.d("DummyTracker", "user id: " + userId);
    }
}
