/*
 * Builds the promotion and analytics helpers once when the application starts, and hands those
 * same instances to any activity through the two getters.
 */
package com.bravimex.apps.crackme;

import android.app.Application;

import com.bravimex.apps.library.AnalyticsHelper;
import com.bravimex.apps.library.ApeAppsPromotion;

public class CrackMyApplication extends Application {
    private AnalyticsHelper ah;
    private ApeAppsPromotion aap;

    @Override
    public void onCreate() {
        super.onCreate();

        // Set up the ape apps promotion utility
        aap = new ApeAppsPromotion(this, getString(R.string.app_name), getString(R.string.ape_market_id), getString(R.string.app_version), getString(R.string.android_market_package), getString(R.string.current_platform));

        // Now set up our analytics helper
        ah = new AnalyticsHelper(this, "YOUR_ANALYTICS_ID", getString(R.string.app_name));
    }

    /**
     * Both getters return null if they are called before onCreate has run.
     */
    public ApeAppsPromotion getApeAppsPromotion() {
        return aap;
    }

    public AnalyticsHelper getAnalyticsHelper() {
        return ah;
    }

}
