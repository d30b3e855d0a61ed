/*
 * Downloads the remote configuration from /config and copies each top-level JSON key into the
 * remote_config preferences as a string. Keys missing from a new response keep their old values,
 * because the editor is never cleared. A parse error drops the whole update, and network errors
 * end in BaseSubscriber's empty onError.
 */
package com.cydanix.singlewikia.ab;

import android.content.*;

import com.cydanix.api.*;

import java.util.Iterator;

import javax.inject.*;

import org.json.*;

@Singleton
public class RemoteConfig {

    private final SharedPreferences prefs;

    @Inject
    public RemoteConfig(Context context) {
        prefs = context.getSharedPreferences("remote_config", Context.MODE_PRIVATE);
    }

    public void fetch() {
        OkHttpClientSingleton.call(OkHttpClientSingleton.servicesRequest("/config").build())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String body) {
                        try {
                            final JSONObject config = new JSONObject(body);
                            final SharedPreferences.Editor editor = prefs.edit();
                            for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
                                final String key = keys.next();
                                // getString turns numbers and booleans into text. For example,
                                // {"country":"PL"} stores country=PL.
                                editor.putString(key, config.getString(key));
                            }
                            // Nothing is written unless every key was read, because apply runs
                            // only after the loop finishes without an exception.
                            editor.apply();
                        } catch (JSONException ignored) {
                        }
                    }
                });
    }
}
