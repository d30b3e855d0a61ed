/*
 * Process-wide registry that passes a user id to every registered tracker, in registration order.
 */
package com.cydanix.tracker;

import java.util.*;

public final class EventTracker {

    private static final EventTracker INSTANCE = new EventTracker();
    private final List<Tracker> trackers = new ArrayList<>();

    public static EventTracker get() {
        return INSTANCE;
    }

    public EventTracker register(Tracker tracker) {
        // Duplicates are kept, so a tracker registered twice receives each update twice. register
        // returns this so calls can be chained.
        trackers.add(tracker);
        return this;
    }

    public List<Tracker> getTrackers() {
        // Returns the live list, so callers also see later registrations.
        return trackers;
    }

    public void setUserId(String userId) {
        for (Tracker tracker : trackers) {
            tracker.setUserId(userId);
        }
    }
}
