/*
 * Injectable singleton that holds the WikiData of the current wiki session; each startSession
 * replaces it.
 */
package com.cydanix.singlewikia.di.session;

import com.cydanix.singlewikia.config.WikiData;

import javax.inject.*;

@Singleton
public class WikiSessionManager {

    private WikiData session;

    @Inject
    public WikiSessionManager() {
    }

    public void startSession(WikiData wikiData) {
        session = wikiData;
    }
}
