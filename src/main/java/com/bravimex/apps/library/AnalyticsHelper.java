package com.bravimex.apps.library;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsHelper {
    private Context context;
    private Tracker tracker;
    private String appName;

    public AnalyticsHelper(Context c, String trackingId, String theAppName) {
        context = c;
        appName = theAppName;
        tracker = GoogleAnalytics.getInstance(c).newTracker(trackingId);
    }

    //Sends one screen view, starting a new session with it if asked
    public void trackScreen(String screenName, boolean newSession) {
        HitBuilders.ScreenViewBuilder hit = new HitBuilders.ScreenViewBuilder();
        if (newSession) hit.setNewSession();
        tracker.setScreenName(screenName);
        tracker.send(hit.build());
    }

    //Sends the install with the market's name, only the first time on this device
    public void trackInstall(String marketName) {
        SharedPreferences prefs = context.getSharedPreferences("analytics_helper", Context.MODE_PRIVATE);
        if (prefs.getBoolean("install_tracked", false)) return;
        tracker.send(new HitBuilders.EventBuilder(appName, "Install").setLabel(marketName).build());
        prefs.edit().putBoolean("install_tracked", true).apply();
    }
}
