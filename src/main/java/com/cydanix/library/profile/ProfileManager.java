/*
 * Keeps a cached copy of the logged-in user's profile in the profile preferences file. With no
 * logged-in account it wipes the file. Otherwise it fetches /users/{id} and stores the raw
 * response body under the key profile.
 */
package com.cydanix.library.profile;

import android.content.*;

import com.cydanix.api.*;
import com.cydanix.login.WikiaAccountManager;

import javax.inject.*;

@Singleton
public class ProfileManager {

    private final SharedPreferences prefs;
    private final WikiaAccountManager accountManager;

    @Inject
    public ProfileManager(Context context, WikiaAccountManager accountManager) {
        prefs = context.getSharedPreferences("profile", Context.MODE_PRIVATE);
        this.accountManager = accountManager;
    }

    public void loadUserProfileAndSyncWithLocal() {
        final String userId = accountManager.getLoggedInUserId();
        if (userId == null) {
            // Clearing the file on logout keeps the previous user's profile from being read as the
            // current one.
            prefs.edit().clear().apply();
            return;
        }
        // The fetch runs asynchronously. If it fails, the empty onError is called and the old
        // cached profile stays in place.
        OkHttpClientSingleton.call(OkHttpClientSingleton.servicesRequest("/users/" + userId).build())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String profile) {
                        prefs.edit().putString("profile", profile).apply();
                    }
                });
    }
}
