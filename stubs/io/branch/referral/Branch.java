package io.branch.referral;

import android.content.Context;

// Stand-in for the Branch deep-link and attribution service: one instance, no link server.
public class Branch {

    private static final Branch INSTANCE = new Branch();

    public static Branch getAutoInstance(Context context) {
        return INSTANCE;
    }
}
