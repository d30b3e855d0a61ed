/*
 * Detects device languages that were absent from the last saved snapshot and posts a notification
 * naming one of them. The snapshot is the set of language codes from the default locale list,
 * stored under the same name as the preferences file. refreshCurrentData must run to take the
 * snapshot; until it does, isUserLanguageAdded returns false for every language.
 */
package com.cydanix.singlewikia.notification;

import android.app.*;
import android.content.*;
import android.os.LocaleList;

import com.cydanix.singlewikia.R;

import java.util.*;

public class LanguageNotificationScheduler {

    private static final String CHANNEL = "languages";
    private final Context context;
    private final SharedPreferences prefs;

    public LanguageNotificationScheduler(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(CHANNEL, Context.MODE_PRIVATE);
    }

    // With no languages stored yet, none counts as added.
    public boolean isUserLanguageAdded(String language) {
        final Set<String> known = prefs.getStringSet(CHANNEL, null);
        // For example, stored {en} and a current list of en-US,fr-FR give {en, fr}, so fr counts
        // as added and en does not.
        return known != null && !known.contains(language) && getCurrentLanguages().contains(language);
    }

    public void setNotificationForLanguage(String language) {
        final NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Creating a channel that already exists only updates its name, so this method can be
        // called repeatedly.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        // The tag and id are fixed, so a later notification replaces the earlier one instead of
        // stacking beside it.
        manager.notify(CHANNEL, 0, new Notification.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(context.getString(R.string.language_added, new Locale(language).getDisplayLanguage()))
                .build());
    }

    public void refreshCurrentData() {
        prefs.edit().putStringSet(CHANNEL, getCurrentLanguages()).apply();
    }

    private Set<String> getCurrentLanguages() {
        final Set<String> languages = new HashSet<>();
        // getLanguage drops the region and script, so en-US and en-GB both collapse to en.
        for (String tag : LocaleList.getDefault().toLanguageTags().split(",")) {
            languages.add(Locale.forLanguageTag(tag).getLanguage());
        }
        return languages;
    }
}
