/*
 * Each touch on the full-screen panel vibrates the device and adds a randomly chosen crack image
 * at the touch point. Analytics, update prompts and an interstitial ad are wired into the
 * lifecycle. The listener writes into the panel's coordinate list and then invalidates the panel,
 * so its draw pass renders every stored crack.
 */
package com.bravimex.apps.crackme;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.bravimex.apps.library.AnalyticsHelper;
import com.bravimex.apps.library.ApeAppsPromotion;
import com.bravimex.apps.library.InterstitialHelper;

import java.util.Random;

public class BrokenScreenActivity extends Activity {
    private Panel thePanel;
    private ApeAppsPromotion aap;
    private AnalyticsHelper ah;
    private InterstitialHelper ih;
    private CrackMyApplication application;

    @SuppressLint({ "InlinedApi", "ClickableViewAccessibility" })
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	// The cast holds only when the manifest names CrackMyApplication as the application class,
    	// whose onCreate has built both helpers before any activity starts.
    	application = (CrackMyApplication) getApplication();
        ah = application.getAnalyticsHelper();
        aap = application.getApeAppsPromotion();

        ih = new InterstitialHelper(this, getString(R.string.current_platform), "0" , "YOUR_AD_UNIT_ID", "0", "0");

		// Translucent status and navigation bars exist only from API 19, hence the guard.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}

        ah.trackScreen(getString(R.string.app_name) + " v" + getString(R.string.app_version) + " for Android", true);
        ah.trackInstall(aap.getMarketName());

		super.onCreate(savedInstanceState);
        ih.onCreate();
		setContentView(R.layout.main);

		if (aap.updateReady()) { aap.presentUpdate(this); }

        thePanel = (Panel) findViewById(R.id.panel1);
        thePanel.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent evt) {
                // Add a little vibrate
                Vibrator v2 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v2.vibrate(100);

                // Pick a random crack to use
                Random r = new Random();
                // Yields 0 to 3. The panel draws 1, 2 and 3 with crack1 to crack3, and sends 0 to
                // its default branch, crack4.
                int crackChoice = r.nextInt(4);

                // Add the crack to the coordlist
                float[] newCoord = { evt.getX(), evt.getY(), crackChoice };
                // The choice rides as a float in the third slot and is cast back to int when
                // drawn.
                thePanel.coordList.add(newCoord);

                // Now we need to redraw the screen
                thePanel.invalidate();

                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        ih.onResume();

    }

    @Override
    public void onPause() {
        ih.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // isFinishing separates a real exit from a configuration-change teardown, so the
        // interstitial appears only when the activity is going away for good.
        if (isFinishing()) ih.showInterstitial();
    }


}
