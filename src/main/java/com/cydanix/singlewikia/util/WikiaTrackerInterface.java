/*
 * Tracker that stores each user id locally and then copies it into WikiaTracker's static state.
 */
package com.cydanix.singlewikia.util;

import com.cydanix.tracker.*;

public class WikiaTrackerInterface extends Tracker {

    @Override
    public void setUserId(String userId) {
        super.setUserId(userId);
        WikiaTracker.setUserId(userId);
    }
}
