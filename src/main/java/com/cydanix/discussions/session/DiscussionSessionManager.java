/*
 * Injectable singleton that records the current discussion session as userId@siteId, for example
 * 42@123.
 */
package com.cydanix.discussions.session;

import javax.inject.*;

@Singleton
public class DiscussionSessionManager {

    private String session;

    @Inject
    public DiscussionSessionManager() {
    }

    public void startSession(String userId, String siteId) {
        session = userId + "@" + siteId;
    }
}
