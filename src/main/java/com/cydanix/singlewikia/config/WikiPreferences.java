/*
 * Reads the wiki id and URL from string resources and builds a new WikiData on every call.
 */
package com.cydanix.singlewikia.config;

import android.content.Context;

import com.cydanix.singlewikia.R;

import javax.inject.Inject;

public class WikiPreferences {

    private final Context context;

    @Inject
    public WikiPreferences(Context context) {
        this.context = context;
    }

    public WikiData getWikiData() {
        // Integer.parseInt throws NumberFormatException if the wiki_id resource is not a plain
        // integer.
        return new WikiData(Integer.parseInt(context.getString(R.string.wiki_id)),
                context.getString(R.string.wiki_url));
    }
}
