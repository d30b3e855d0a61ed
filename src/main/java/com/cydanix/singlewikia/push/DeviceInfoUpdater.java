/*
 * Sends the device's id, logged-in user, language and app version to /devices, but only when that
 * snapshot differs from the last one the server accepted. The snapshot is serialized to JSON and
 * compared as a string with the copy saved under sent. That copy is written only after a
 * successful response, so a failed post is sent again on the next call.
 */
package com.cydanix.singlewikia.push;

import android.content.*;

import com.cydanix.api.*;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.singlewikia.BuildConfig;
import com.cydanix.tracker.util.DeviceUtil;

import java.util.*;

import okhttp3.*;

import org.json.JSONObject;

public final class DeviceInfoUpdater {

    public static void refreshDeviceInfoIfNecessary(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
        final Map<String, String> info = new HashMap<>();
        info.put("uuid", DeviceUtil.getDeviceUuid(context));
        // A new account manager reads the current system accounts directly, so no injected
        // instance is needed here.
        info.put("userId", new WikiaAccountManager(context).getLoggedInUserId());
        info.put("language", Locale.getDefault().getLanguage());
        info.put("appVersion", BuildConfig.VERSION_NAME);
        final String json = new JSONObject(info).toString();
        // A missing saved value never equals the JSON string, so the first run always posts.
        if (json.equals(prefs.getString("sent", null))) {
            return;
        }
        OkHttpClientSingleton.call(OkHttpClientSingleton.servicesRequest("/devices")
                .post(RequestBody.create(MediaType.get("application/json"), json)).build())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String body) {
                        prefs.edit().putString("sent", json).apply();
                    }
                });
    }
}
