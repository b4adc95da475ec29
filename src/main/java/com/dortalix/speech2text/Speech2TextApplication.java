/*
 * Application subclass that installs MultiDex once the base context is attached. On creation it
 * reads AppSettings.isDataSdkEnabled into userConsent, logs it and caches the default
 * SharedPreferences.
 */
package com.dortalix.speech2text;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;
import app.ui.AppSettings;

public class Speech2TextApplication extends MultiDexApplication {
	
	Context context;
	SharedPreferences preferences;
	private boolean userConsent;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}

	@Override
		 public void onCreate() {
		    super.onCreate();
		    context = this.getApplicationContext();
			// Read once per process start, so later changes to the setting are not seen here.
			userConsent = AppSettings.isDataSdkEnabled(context);
			Log.v("OnCreate Opensignal","UserConsent :"+String.valueOf(userConsent));

		    preferences = PreferenceManager.getDefaultSharedPreferences(context);
		 }

}
