/*
 * Caches the geo-IP country together with the time it was saved, and reports whether that copy is
 * less than one day old.
 */
package com.cydanix.library.util;

import android.content.*;

import com.cydanix.api.model.GeoIp;

import java.util.concurrent.TimeUnit;

public class CountryPreferences {

    private final SharedPreferences prefs;

    public CountryPreferences(Context context) {
        prefs = context.getSharedPreferences("country", Context.MODE_PRIVATE);
    }

    public boolean hasFreshData() {
        // With nothing saved, saved_at defaults to 0. The age is then the whole current epoch
        // time, so the data always counts as stale.
        return System.currentTimeMillis() - prefs.getLong("saved_at", 0) < TimeUnit.DAYS.toMillis(1);
    }

    public void saveGeoIp(GeoIp geoIp) {
        // Both values are written in one edit, so the country and its timestamp always change
        // together.
        prefs.edit().putString("country", geoIp.getCountry()).putLong("saved_at", System.currentTimeMillis()).apply();
    }
}
