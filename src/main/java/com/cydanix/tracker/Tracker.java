/*
 * Base for analytics trackers; it keeps the latest user id, which is null until set.
 */
package com.cydanix.tracker;

public abstract class Tracker {

    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
