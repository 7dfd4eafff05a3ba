package com.bravimex.apps.library;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class InterstitialHelper {
    private Activity context;
    private String admobId, currentPlatform;
    private InterstitialAd interstitial;
    private ArrayList<String> adOrder;

    /*Constructor class. Only the Admob Id is used; a value of "0" disables Admob interstitials.
    (Activity) c -> Activity used to create the interstitial
    (String) platform -> current platform
    (String) mobfox, leadbolt, startapp -> accepted but not used
    (String) admob -> Admob ad unit Id
    */
    public InterstitialHelper(Activity c, String platform, String mobfox, String admob, String leadbolt, String startapp) {

        //Initialize basic variables
        context = c;
        // This must be set before setUpAdOrder reads it, and it must not be null.
        admobId = admob;
        currentPlatform = platform;

        //Set ad order list, based on the Admob Id
        setUpAdOrder();
    }

    public void onCreate() {
        //Initiation of the Admob interstitial, if its Id is not "0"
        ad_type_admob_initiate();

    }

    public void onResume() {

    }

    public void onPause() {

    }

    //Back pressed method, never consumes the back press
    public boolean onBackPressed() {
        return false;

    }

    //Sequence of ad networks to try, "2" stands for Admob
    private void setUpAdOrder() {
        //Initiate ad order
        adOrder = new ArrayList<>();
        if (!admobId.contentEquals("0")) adOrder.add("2");
    }

    //Show interstitial method, tries the next ad network in the order
    public void showInterstitial() {
        showNextInterstitial();
    }

    //Show interstitial caller, takes and removes the first network from the order
    private void showNextInterstitial() {
        if (adOrder.size() == 0) return;
        String currentAd = adOrder.get(0);
        // Each network is removed once taken, so it is tried only once per helper; after Admob has
        // been tried, later calls find the order empty and show nothing.
        adOrder.remove(0);
        if (currentAd.contentEquals("2")) showAdmob();
    }

    /*----------------------------------------------ADMOB INITIALIZATION, CHECKERS and SHOWS (STARTS HERE)-----------------------------------------------------------------------*/
    private void ad_type_admob_initiate() {
        if (!admobId.contentEquals("0")) {
            interstitial = new InterstitialAd(context);
            interstitial.setAdUnitId(admobId);
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
        }
    }


    private void showAdmob() {
        // The interstitial is non-null here only if onCreate ran first, since "2" is queued under
        // the same "0" check used in ad_type_admob_initiate.
        if (interstitial.isLoaded()) {
            interstitial.show();
        } else {
            // When the ad is not loaded yet, the next network in the order is tried.
            showNextInterstitial();
        }
    }

}
