/*
 * A settings screen built from the activity_settings layout. On creation it asks BillingConnector
 * to load the paid status. Back tells MainActivity that settings closed, then finishes.
 */
package com.dortalix.speech2text;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class SettingsActivity extends Activity {
	public static SettingsActivity instance;

	ViewSettings settingsView;
	Context context;

	@Override
	public void onBackPressed() {
	   // Notifies MainActivity before the default back handling finishes this activity.
	   MainActivity.instance.onSettingsClosed();
	   super.onBackPressed();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      setContentView(R.layout.activity_settings);   
	      instance = this;
	      settingsView = this.findViewById(R.id.view_settings);

		// Loads the paid status each time the screen is created.
		BillingConnector connector = BillingConnector.getInstance(context);
		connector.loadPaidStatus();
	}
	
	@Override
	public void onResume() {
	  super.onResume();
	}
}
