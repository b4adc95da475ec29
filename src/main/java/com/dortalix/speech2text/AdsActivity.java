/*
 * A promotion screen that shows the first of three listed apps not yet installed, or a fourth app
 * when all three are installed. Tapping the image opens that app's Play Store page. The static
 * isShowing flag is set on create and cleared on back, on close and on destroy, so other code can
 * check whether the screen is up. instance holds the latest created activity.
 */
package com.dortalix.speech2text;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.List;

public class AdsActivity extends Activity {
	public static boolean isShowing = false;
	static AdsActivity instance;
	ImageView adImage;
	int orientation = Configuration.ORIENTATION_PORTRAIT;
	ImageButton closeButton;
	boolean linkOpened;
	String adUrl;

	Context appContext;
	Resources resources;
	Configuration configuration;
	CountDownTimer timer;

	/**
	 * Scans all installed packages linearly, matching names case-insensitively, and returns false
	 * when none matches.
	 */
	protected static boolean isPackageInstalled(Context context, String packagename) {
		PackageManager pm = context.getPackageManager();

		List<ApplicationInfo> installed = pm.getInstalledApplications(0);
		for (ApplicationInfo info : installed) {
			if (info.packageName.equalsIgnoreCase(packagename)) {
				return true;
			}
		}

		return false;
	}
	/**
	 * Priority order: the first uninstalled app in the chain wins. It runs again on configuration
	 * changes, so an app installed meanwhile moves the choice along.
	 */
	public void updateAdImage() {
		if (!isPackageInstalled(appContext, "com.dortalix.audiostudio")) {
			adImage.setImageResource(R.drawable.img_dortalix_512_link);
			adUrl = "https://play.google.com/store/apps/details?id=com.dortalix.audiostudio";
		}
		else if (!isPackageInstalled(appContext, "com.dortalix.portableorg")) {
			adImage.setImageResource(R.drawable.img_portableorg_link);
			adUrl = "https://play.google.com/store/apps/details?id=com.dortalix.portableorg";
		}
		else if (!isPackageInstalled(appContext, "com.dortalix.arrangerkeyboard")) {
			adImage.setImageResource(R.drawable.img_arrangerkeyboard_link);
			adUrl = "https://play.google.com/store/apps/details?id=com.dortalix.arrangerkeyboard";
		}
		else {
			adImage.setImageResource(R.drawable.fxmusicplayer_link);
			adUrl = "https://play.google.com/store/apps/details?id=com.dortalix.musicplayer";
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Clears the flag after the default back handling has finished the activity.
		isShowing = false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		orientation = newConfig.orientation;
		updateAdImage();

		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		isShowing = true;
		appContext = getApplicationContext();
		instance = this;
		setContentView(R.layout.piano_ad);
		linkOpened = false;

		adImage = findViewById(R.id.imgPiano1);
		closeButton = findViewById(R.id.btn_close);

		resources = getResources();
		// If resources or configuration are null, the portrait default stays.
		if (resources != null) {
			configuration = resources.getConfiguration();

			if (configuration != null) {
				orientation = configuration.orientation;
			}
		}

		updateAdImage();
		
		timer = new CountDownTimer(1000, 500) {
		     public void onTick(long millisUntilFinished)
		     {
		     
		     }

		     public void onFinish() {
		     }
		}.start();

		closeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				// onDestroy clears the flag again later, but setting it here clears it at once.
				finish();
				isShowing = false;
			}
		});

		adImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				// Opens whichever link updateAdImage chose most recently.
				MainActivity.openLink(appContext, adUrl);
			}
		});
	}

	@Override
	protected void onDestroy() {
		isShowing = false;
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
