/*
 * Process-wide error sink. Each log call writes to logcat and then forwards the same call to every
 * registered Logger, in registration order.
 */
package com.cydanix.tracker.logger;

import android.util.Log;

import java.util.*;

public final class ErrorLogger {

    private static final ErrorLogger INSTANCE = new ErrorLogger();
    private final List<Logger> loggers = new ArrayList<>();

    public static ErrorLogger get() {
        return INSTANCE;
    }

    public void registerLogger(Logger logger) {
        loggers.add(logger);
    }

    public void log(String tag, String message, Throwable throwable) {
        // Logcat is written first, so the error is recorded even if a later logger throws; a
        // throwing logger does stop the ones after it.
        Log.e(tag, message, throwable);
        for (Logger logger : loggers) {
            logger.log(tag, message, throwable);
        }
    }

    public interface Logger {
        void log(String tag, String message, Throwable throwable);
    }
}
