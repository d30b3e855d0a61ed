/*
 * Maps a site id to the discussion API base URL, but only for the configured wiki.
 */
package com.cydanix.singlewikia.module;

import com.cydanix.api.OkHttpClientSingleton;
import com.cydanix.singlewikia.config.WikiPreferences;

public class ModulesHelper {

    private final WikiPreferences wikiPreferences;

    public ModulesHelper(WikiPreferences wikiPreferences) {
        this.wikiPreferences = wikiPreferences;
    }

    public String getDiscussionDomain(String siteId) {
        // The ids are compared as strings: 123 matches "123" but not "0123", and a null siteId
        // never matches.
        if (!String.valueOf(wikiPreferences.getWikiData().getId()).equals(siteId)) {
            return null;
        }
        return OkHttpClientSingleton.servicesUrl() + "/discussion";
    }
}
