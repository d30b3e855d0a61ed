/*
 * Injectable singleton that records the current user session as userId@wikiId, for example 42@123.
 */
package com.cydanix.singlewikia.di.session;

import javax.inject.*;

@Singleton
public class UserSessionManager {

    private String session;

    @Inject
    public UserSessionManager() {
    }

    public void startSession(String userId, String wikiId) {
        session = userId + "@" + wikiId;
    }
}
