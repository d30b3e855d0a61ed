/*
 * ErrorLogger sink that forwards only the throwable to Crashlytics; the tag and message are not
 * sent.
 */
package com.cydanix.library.tracker;

import com.crashlytics.android.Crashlytics;
import com.cydanix.tracker.logger.ErrorLogger;

public class CrashlyticsLogger implements ErrorLogger.Logger {

    @Override
    public void log(String tag, String message, Throwable throwable) {
        Crashlytics.logException(throwable);
    }
}
