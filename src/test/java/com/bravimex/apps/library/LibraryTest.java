/*
 * Robolectric tests of the library classes against the market service: ApeAppsPromotion's version
 * comparison, ApeAppsNativeAd's full and inline banners, and InterstitialHelper's ad-unit "0".
 * Each test instance builds its own plain Activity as the context. Because network answers arrive
 * through AsyncTask callbacks on the main thread, tests call await to run the main looper until
 * the expected state appears.
 */
package com.bravimex.apps.library;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    // Runs the main looper until the market's answer has come
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds with a 20 ms sleep each, about 20 seconds in all; each round checks
        // the condition first, then runs queued main-thread work, and the final assert fails the
        // test if the condition never came true.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++, Thread.sleep(20)) shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    private ApeAppsPromotion promotion(String marketId, String version) {
        // Platform "3" makes getMarketName answer Amazon App Store.
        return new ApeAppsPromotion(activity, "Crack Me", marketId, version, "", "3");
    }

    @Test
    public void updateReadyComparesVersionsNumberByNumber() throws Exception {
        // Asked in turn, so the last answer comes after the others; the market has 1.10
        ApeAppsPromotion unknown = promotion("999", "1.0"), same = promotion("417", "1.10"), older = promotion("417", "2.0");
        ApeAppsPromotion newer = promotion("417", "1.0"), numeric = promotion("417", "1.9");
        await(numeric::updateReady);
        // With the market at 1.10: "1.0" gives 10 > 0, so true; "1.10" is equal; "2.0" stops at 1
        // < 2; id 999 gets no answer, so newestVersion stays null; all three give false.
        assertTrue(newer.updateReady());
        assertFalse(same.updateReady() || older.updateReady() || unknown.updateReady());
        assertEquals("Amazon App Store", same.getMarketName());
    }

    private String text(View ad, int id) {
        return ((TextView) ad.findViewById(id)).getText().toString();
    }

    @Test
    public void fullBannerShowsTheMarketsAppAndOpensItsLink() throws Exception {
        ApeAppsNativeAd ad = new ApeAppsNativeAd(activity, "2", false);
        // Expects the banner hidden until its market answer has been shown.
        assertEquals(View.GONE, ad.getVisibility());
        ad.juiceUpBanner("0");
        ImageView icon = (ImageView) ad.findViewById(R.id.aana_app_icon);
        // Waits for both the visible banner and the icon drawable, since the icon loads after the
        // text.
        await(() -> ad.getVisibility() == View.VISIBLE && icon.getDrawable() != null);
        assertFalse(text(ad, R.id.aana_app_name).isEmpty());
        assertEquals("on Google Play.", text(ad, R.id.aana_app_store));
        assertNotNull(((ImageView) ad.findViewById(R.id.aana_download_button)).getDrawable());
        ad.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertTrue(started.getDataString().startsWith("https://play.google.com/store/apps/details?id=com.bravimex.apps."));
    }

    @Test
    public void inlineBannerForAmazonAndUnknownAdUnit() throws Exception {
        // Ad unit "7" is expected to stay hidden, while the inline banner omits the download
        // button and words the store differently.
        ApeAppsNativeAd unknown = new ApeAppsNativeAd(activity, "3", true), inline = new ApeAppsNativeAd(activity, "3", true);
        unknown.juiceUpBanner("7");
        inline.juiceUpBanner("0");
        await(() -> inline.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, unknown.getVisibility());
        assertNull(inline.findViewById(R.id.aana_download_button));
        assertEquals("on the Amazon App Store.", text(inline, R.id.aana_app_store));
    }

    @Test
    public void interstitialOfUnitZeroIsOff() {
        InterstitialHelper helper = new InterstitialHelper(activity, "2", "0", "0", "0", "0");
        helper.onCreate();
        helper.showInterstitial();
        // Expects no AdMob log line, so no interstitial was shown for unit "0".
        assertTrue(ShadowLog.getLogsForTag("AdMob").isEmpty());
    }
}
