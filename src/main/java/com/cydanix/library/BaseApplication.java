/*
 * Base Android application that declares the lookups its subclasses must provide: a component
 * builder per activity or fragment class, and the shared state manager. Tracker registration is
 * deferred: onCreate queues registerTrackers on the main looper, so it runs only after onCreate
 * has returned and the looper reaches that message.
 */
package com.cydanix.library;

import android.app.*;
import android.os.*;
import android.support.v4.app.Fragment;

import com.cydanix.commons.di.*;

public abstract class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Posted, so that the subclass's onCreate has injected its fields first.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                registerTrackers();
            }
        });
    }

    /**
     * Runs on the main thread, once for each onCreate call, after the message that ran onCreate
     * has finished.
     */
    protected abstract void registerTrackers();

    public abstract ActivityComponentBuilder getActivityComponentBuilder(Class<? extends Activity> activityClass);

    public abstract FragmentComponentBuilder getFragmentComponentBuilder(Class<? extends Fragment> fragmentClass);

    public abstract ComponentStateManager getComponentStateManager();
}
