// Stand-in for Google Analytics for Android's Tracker: each hit is written to the log with the tracking id, not sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String name) {
        screenName = name;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new TreeMap<>(hit);
        if (screenName != null) sent.put("screen", screenName);
        Log.i("GoogleAnalytics", trackingId + " " + sent);
    }
}
