package io.fabric.sdk.android;

import android.content.Context;

// Stand-in for the Fabric SDK: no crash reporting kit is started here.
public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
