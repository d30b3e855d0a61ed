package com.cydanix.singlewikia.util;

import com.cydanix.tracker.Tracker;

// Stand-in for Facebook analytics: it only keeps the user id.
public class FacebookTracker extends Tracker {
}
