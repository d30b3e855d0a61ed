/*
 * Reads the beacon id from the WebView cookies for the configured wiki's URL and passes it to
 * WikiaTracker if one is present.
 */
package com.cydanix.singlewikia.util;

import android.content.Context;
import android.webkit.CookieManager;

import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.tracker.WikiaTracker;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BeaconIdUtils {

    private static final Pattern BEACON_COOKIE = Pattern.compile("wikia_beacon_id=([^;]*)");

    public static void setBeaconIdIfExists(Context context) {
        final String cookies = CookieManager.getInstance().getCookie(new WikiPreferences(context).getWikiData().getUrl());
        // String.valueOf turns a null cookie string into the text "null", which cannot match, so a
        // missing cookie changes nothing.
        final Matcher matcher = BEACON_COOKIE.matcher(String.valueOf(cookies));
        if (matcher.find()) {
            // Group 1 is the value up to the next semicolon and may be empty. For example, "a=1;
            // wikia_beacon_id=xyz; b=2" gives xyz.
            WikiaTracker.setBeaconId(matcher.group(1));
        }
    }
}
