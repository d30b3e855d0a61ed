/*
 * Returns a random UUID created on first use and stored in the device preferences, and the same
 * value on every later call.
 */
package com.cydanix.tracker.util;

import android.content.*;

import java.util.UUID;

public final class DeviceUtil {

    /**
     * synchronized so two threads cannot both see no id and create different ones. apply updates
     * the in-memory copy immediately, so the next read already sees the new value.
     */
    public static synchronized String getDeviceUuid(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
