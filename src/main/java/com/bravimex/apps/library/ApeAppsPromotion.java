/*
 * Asks a market web service for the newest version of this app and offers the user a dialog that
 * opens the update link. The constructor starts a background request; its answer is parsed on the
 * main thread into newestVersion and updateLink, which updateReady compares with appVersion and
 * presentUpdate opens. Until an answer has been parsed, or if the request or parsing fails,
 * newestVersion stays null and updateReady returns false. updateLink is set only in the same step
 * as newestVersion, so a true updateReady means the link is already there.
 */
package com.bravimex.apps.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class ApeAppsPromotion {
    private String appName, appVersion, platform, newestVersion, updateLink;

    public ApeAppsPromotion(Context context, String theAppName, String marketId, String theVersion, String marketPackage, String thePlatform) {
        appName = theAppName;
        appVersion = theVersion;
        platform = thePlatform;

        // Ask the market for the newest version of this app
        new fetchVersion().execute(new String[] { "http://market.vendor.example/app_resources/app_version.php?p=" + platform + "&id=" + marketId });
    }

    public String getMarketName() {
        if (platform.contentEquals("2")) return "Google Play";
        if (platform.contentEquals("3")) return "Amazon App Store";
        return "Ape Market";
    }

    // True when the market has a newer version, compared number by number
    public boolean updateReady() {
        if (newestVersion == null) return false;
        String[] newest = newestVersion.split("\\."), current = appVersion.split("\\.");
        // Parts are compared as numbers, and a missing part counts as 0: newest "1.10" against
        // current "1.9" gives 1 = 1, then 10 > 9, so true; "1.0" against "1" ends equal, so false.
        // A part that is not a whole number makes parseInt throw NumberFormatException.
        for (int i = 0; i < Math.max(newest.length, current.length); i++) {
            int n = i < newest.length ? Integer.parseInt(newest[i]) : 0;
            int c = i < current.length ? Integer.parseInt(current[i]) : 0;
            if (n != c) return n > c;
        }
        return false;
    }

    public void presentUpdate(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(appName)
                .setMessage("A new version of " + appName + " is ready on " + getMarketName() + ".")
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateLink)));
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }

    /**
     * AsyncTask runs doInBackground on a worker thread and onPostExecute on the main thread, so
     * both fields are written only on the main thread.
     */
    private class fetchVersion extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            // BasicResponseHandler throws for any status of 300 or above, so an error status gives
            // null, just as a failed connection does.
            try { return new DefaultHttpClient().execute(new HttpGet(urls[0]), new BasicResponseHandler()); } catch (Exception e) { return null; }
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                JSONObject jsonOBJ = new JSONObject(response);
                // url is read before version, so a reply without url sets neither field, while a
                // reply without version leaves updateLink set but newestVersion null.
                updateLink = jsonOBJ.getString("url");
                newestVersion = jsonOBJ.getString("version");
            } catch (Exception e) { /* No reply, or not JSON: keep nothing */ }
        }
    }
}
