package com.crashlytics.android;

// Stand-in for the Crashlytics crash reporting kit: there is no crash server here.
public class Crashlytics {

    public static void logException(Throwable throwable) {
    }
}
