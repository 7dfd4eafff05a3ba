/*
 * Robolectric tests of BrokenScreenActivity inside its CrackMyApplication: window flags, touches
 * that vibrate and draw cracks, analytics hits, interstitial display and the update prompt.
 * Analytics and ad results are checked through the GoogleAnalytics and AdMob log tags that the
 * tracker and interstitial classes write to. The update test waits on the application's
 * ApeAppsPromotion before creating a second screen.
 */
package com.bravimex.apps.crackme;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.WindowManager.LayoutParams;

import com.bravimex.apps.library.LibraryTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BrokenScreenActivityTest {

    /**
     * setup drives a new activity through create, start and resume, so each call gives a separate
     * screen in the same application.
     */
    private ActivityController<BrokenScreenActivity> start() {
        return Robolectric.buildActivity(BrokenScreenActivity.class).setup();
    }

    @Test
    public void startsTheApp() {
        BrokenScreenActivity activity = start().get();
        assertTrue(activity.getApplication() instanceof CrackMyApplication);
        assertTrue(activity.findViewById(R.id.panel1) instanceof Panel && activity.findViewById(R.id.panel1).isShown());
        // Masking keeps only the two translucent bits, so the test passes only when both are set,
        // whatever other flags the window has.
        int translucent = LayoutParams.FLAG_TRANSLUCENT_STATUS | LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        assertEquals(translucent, activity.getWindow().getAttributes().flags & translucent);
    }

    @Test
    public void eachTouchVibratesAndAddsACrack() {
        BrokenScreenActivity activity = start().get();
        Panel panel = (Panel) activity.findViewById(R.id.panel1);
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 120, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 50, 0));
        // The shadow Vibrator keeps the duration of the last vibrate call, 100 ms here.
        assertEquals(100, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
        Canvas canvas = new Canvas();
        panel.onDraw(canvas);
        // Each crack picture is 96 pixels square, centred on its touch
        String crack = "Bitmap for resource:com.bravimex.apps.crackme:drawable/crack[1-4] at ";
        // A 96-pixel crack is drawn from its touch point minus 48 on each axis: (100,120) gives
        // (52,72) and (200,50) gives (152,2). The pattern accepts any of the four crack drawables,
        // in touch order.
        assertTrue(shadowOf(canvas).getDescription().matches(crack + "\\(52,72\\)\n" + crack + "\\(152,2\\)"));
    }

    @Test
    public void eachStartSendsAScreenViewAndTheInstallOnce() {
        start();
        start();
        int screenViews = 0, installs = 0;
        for (ShadowLog.LogItem hit : ShadowLog.getLogsForTag("GoogleAnalytics")) {
            // The tracker logs fields sorted by key, so a screen view reads screen, session, type;
            // session=start must be present on each of the two starts.
            if (hit.msg.endsWith("screen=Crack Me v1.0 for Android, session=start, type=screenview}")) screenViews++;
            if (hit.msg.contains("label=Google Play") && hit.msg.endsWith("type=event}")) installs++;
        }
        assertEquals(2, screenViews);
        // The install event must appear once, because the flag saved in shared preferences by the
        // first start stops the second.
        assertEquals(1, installs);
    }

    @Test
    public void finishedScreenShowsItsInterstitialOnceAndARotatedOneNone() {
        // recreate replaces the first screen as a rotation would; exactly one interstitial must be
        // logged across both screens.
        ActivityController<BrokenScreenActivity> screen = start().recreate();
        screen.get().finish();
        screen.destroy();
        assertEquals(1, ShadowLog.getLogsForTag("AdMob").size());
        assertEquals("Interstitial YOUR_AD_UNIT_ID shown", ShadowLog.getLogsForTag("AdMob").get(0).msg);
    }

    @Test
    public void screenCreatedAfterTheMarketsAnswerPromptsTheUpdate() throws Exception {
        // Waits until the application's promotion has parsed a newer version, so the screen
        // created next finds it and shows the dialog.
        LibraryTest.await(((CrackMyApplication) start().get().getApplication()).getApeAppsPromotion()::updateReady);
        BrokenScreenActivity activity = start().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("ready on Google Play"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs anything the click posted to the main thread before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.bravimex.apps.crackme", started.getDataString());
    }
}
