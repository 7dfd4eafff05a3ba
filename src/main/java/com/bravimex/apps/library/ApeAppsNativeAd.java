/*
 * A banner view asks a remote endpoint for one app promotion and shows its name, icon and store
 * link. The constructor inflates the inline or full layout, sets the store text, price color and
 * download button by platform code, and hides the view. juiceUpBanner starts a background HTTP
 * GET. The JSON reply fills the fields on the UI thread and only then makes the view visible, and
 * a click opens the stored link in a browser.
 */
package com.bravimex.apps.library;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class ApeAppsNativeAd extends LinearLayout {
	private ImageView appIcon, downloadButton;
	private TextView appName, appPrice, appStore;
	/**
	 * adUnitId stays "0" until juiceUpBanner supplies one.
	 */
	private String downloadLink, platform, adUnitId = "0";
	private boolean inLine = false;
	
	private OnClickListener adClicked = new OnClickListener() {
		public void onClick(View v) {
            // A reply without a url leaves downloadLink null, so clicks then do nothing.
            if (downloadLink != null) {
            	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadLink));
            	getContext().startActivity(browserIntent);			
            }
        }
	};
	
	public ApeAppsNativeAd(Context context, String thePlatform, boolean isInline) {
		super(context);
		inLine = isInline;
		// The loader is a process-wide singleton, so only the first banner created initializes it
		// with default settings.
		if (!ImageLoader.getInstance().isInited()) ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (inLine) { inflater.inflate(R.layout.inline_ape_apps_ad, this); } else { inflater.inflate(R.layout.ape_apps_native_ad_layout, this); }
		
		appIcon = (ImageView) findViewById(R.id.aana_app_icon);
		downloadButton = (ImageView) findViewById(R.id.aana_download_button);
		appName = (TextView) findViewById(R.id.aana_app_name);
		appPrice = (TextView) findViewById(R.id.aana_app_price);
		appStore = (TextView) findViewById(R.id.aana_app_store);

		platform = thePlatform;
		
		// Adjust based on what market we are on.
		// Default will be Ape Apps
		appStore.setText("on the Ape Market.");
		appPrice.setTextColor(Color.parseColor("#a67c60"));
		// findViewById returns null when the inflated layout lacks that id, so the button is set
		// only when present.
		if (downloadButton != null) { downloadButton.setImageResource(R.drawable.apemarket_download_button); }

		// Platform codes "2" and "3" override the defaults; any other code keeps them.
		if (platform.contentEquals("2")) {
	    	appStore.setText("on Google Play.");
	    	appPrice.setTextColor(Color.parseColor("#a4c739"));
			if (downloadButton != null) { downloadButton.setImageResource(R.drawable.android_download_button); }
		}
		
		if (platform.contentEquals("3")) {
			appStore.setText("on the Amazon App Store.");
	    	appPrice.setTextColor(Color.parseColor("#ff9900"));
			if (downloadButton != null) { downloadButton.setImageResource(R.drawable.amazon_download_button); }
		}
		
		// Hide it until we have something to show
		setVisibility(View.GONE);
		
		// Set the click action
		setOnClickListener(adClicked);		
	}

	public void juiceUpBanner(String uid) {
		adUnitId = uid;
		refreshAd();
	}

    private void refreshAd() {
    	// Hiding first keeps an older ad off screen while a new request is pending.
    	setVisibility(View.GONE);	

    	// Build the URL based on parameters passed in
    	String apiURL = "http://market.vendor.example/app_resources/native_banner.php?p=" + platform + "&a=" + adUnitId ;
    	
		// Use the HTTP Library
		fetchBanner task = new fetchBanner();
		task.execute(new String[] { apiURL });       
    }
    
	// Grab the ad string from the remote server
    private class fetchBanner extends AsyncTask<String, Void, String> {
        
    	@Override
        protected String doInBackground(String... urls) {	
            String apiURL = urls[0];
            String response = null;
            
    		try {     
    			HttpClient httpclient = new DefaultHttpClient();
    	        HttpGet httpget = new HttpGet(apiURL);
    	        ResponseHandler<String> responseHandler = new BasicResponseHandler();
    	  	    // BasicResponseHandler returns the body as a string and throws for statuses of 300
    	  	    // or more, so any HTTP or network failure lands in the catch and yields null.
    	  	    response = httpclient.execute(httpget, responseHandler);
    		
    		} catch (Exception e) { /* Exception thrown */ }

    		return response;    			        
        }

        @Override
        protected void onPostExecute(String response) {
            if (response != null) {
            	JSONObject jsonOBJ = null;
        		// Unparseable JSON, like a null response, returns early and leaves the view
        		// hidden.
        		try { jsonOBJ = new JSONObject(response); } catch (Exception e) { return; }

    			// Missing keys fall back to an empty name and icon and a null url. A key whose
    			// value cannot be read as a string aborts the update.
    			String name = "";
    			String icon = "";
    			String url = null;
    				    			
                if (jsonOBJ.has("name")) {
                	try { name = jsonOBJ.getString("name"); } catch (Exception e) { return; }
                }
	            
                if (jsonOBJ.has("icon")) {
		            	try { icon = jsonOBJ.getString("icon"); } catch (Exception e) { return; }
		        }
		   
	            if (jsonOBJ.has("url")) {
		       			try { url = jsonOBJ.getString("url"); } catch (Exception e) { return; }
		        }

	            // Populate items
	            appName.setText(name);
	            downloadLink = url;
	            ImageLoader.getInstance().displayImage(icon, appIcon);
                setVisibility(View.VISIBLE);	            	
            }
        }
    }
    
}
