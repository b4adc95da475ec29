/*
 * Lays out seven image buttons side by side in one row of equal-width cells. Five open outside
 * destinations (Instagram, Facebook, Twitter, YouTube, a website), one rates the app and one
 * starts SettingsActivity. initViews creates the buttons, adds them as children in the order of
 * the buttons array and wires their click listeners. onLayout then places them using that same
 * array order. The Instagram, Facebook and Twitter helpers each try the installed app first and
 * fall back to a web URL.
 */
package com.dortalix.speech2text;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

public class SocialMediaButtons extends ViewGroup{
	
	Context context;
	ImageButton rateButton ;
	ImageButton facebookButton, twitterButton , youtubeButton, instagramButton;
	ImageButton websiteButton, settingsButton;
	Handler mainHandler;
	Handler secondaryHandler;
	int index;
	/**
	 * Array order is the left-to-right order used by onLayout.
	 */
	ImageButton[] buttons ;
	
	public SocialMediaButtons(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This two-argument form is the constructor Android uses when the view is inflated from
		// XML.
		initViews(context);
	}

	
	/**
	 * The first intent is limited to the Instagram package. If no activity can handle it, an
	 * ActivityNotFoundException moves to a plain web intent that any browser may take, and a
	 * failure there is swallowed. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the
	 * activity.
	 */
	protected static void openInstagram(Context context)
	{
		try {
			  Uri uri = Uri.parse("https://instagram.com/_u/sampledev");
			  Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);
			  instagramIntent.setPackage("com.instagram.android");
			  instagramIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			  context.startActivity(instagramIntent);
		  } catch (ActivityNotFoundException e) {
				try
				{
			  Intent instagramIntent = new Intent(Intent.ACTION_VIEW, 
					  Uri.parse("https://www.instagram.com/sampledev/"));
			  instagramIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			  context.startActivity(instagramIntent);
				}
				catch (Exception ex){}
		  	}
		
	}
	
	public static void openTwitter(Context context)
	{
		Intent intent = null;
		try {
		    // get the Twitter app if possible
		    context.getPackageManager().getPackageInfo("com.twitter.android", 0);
		    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=sampledev"));
		    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} catch (Exception e) {
		    // no Twitter app, revert to browser
		    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/sampledev"));
		}
		context.startActivity(intent);
	}
	
	void initViews(Context context)
	{
		this.context = context;
		index = 0;
		
		facebookButton = new ImageButton(context);
		twitterButton = new ImageButton(context);
		instagramButton = new ImageButton(context);
		youtubeButton = new ImageButton(context);
		websiteButton = new ImageButton(context);
		settingsButton = new ImageButton(context);
		rateButton = new ImageButton(context);
		
		
		mainHandler = new Handler(Looper.getMainLooper());
		secondaryHandler = new Handler(Looper.getMainLooper());
		
		 buttons = new ImageButton[7];
						
		buttons[0] = instagramButton;
		buttons[1] = facebookButton;
		buttons[2] = twitterButton;
		buttons[3] = youtubeButton;
		buttons[4] = websiteButton;
		buttons[5] = settingsButton;
		buttons[6] = rateButton;
		
				
		// Shared styling is applied before the images, and addView runs in array order, so child
		// indexes match array indexes.
		for(int i =0;i<buttons.length;i++)
		{
			buttons[i].setBackgroundResource(R.drawable.button_press_selector);
			buttons[i].setAdjustViewBounds(true);
			buttons[i].setPadding(5, 5, 5, 5);
			addView(buttons[i]);
		}
		facebookButton.setImageResource(R.drawable.facebook);
		twitterButton.setImageResource(R.drawable.twitter);
		instagramButton.setImageResource(R.drawable.instagram);
		youtubeButton.setImageResource(R.drawable.icon_youtube);
		websiteButton.setImageResource(R.drawable.website);
		rateButton.setImageResource(R.drawable.rate);
		settingsButton.setImageResource(R.drawable.icon_settings);
		
		facebookButton.setOnClickListener(new OnClickListener() 
 		 {
 			
 			@Override
 			public void onClick(View v) {
 				openFacebook(SocialMediaButtons.this.context);
 			}
 		});
 		
		twitterButton.setOnClickListener(new OnClickListener() 
 		 {
 			
 			@Override
 			public void onClick(View v) {
 				openTwitter(SocialMediaButtons.this.context);
 				
 			}
 		});
		
		instagramButton.setOnClickListener(new OnClickListener() 
		 {
			
			@Override
			public void onClick(View v) {
				openInstagram(SocialMediaButtons.this.context);
				
			}
		});
		
		// Starts from MainActivity.instance rather than this view's context; any exception is
		// swallowed.
		youtubeButton.setOnClickListener(new OnClickListener() 
		 {
			
			@Override
			public void onClick(View v) {
				try
				{
					Intent browserIntent = new Intent(Intent.ACTION_VIEW);
	 				browserIntent.setData(Uri.parse("https://www.youtube.com/channel/UC0000000000000000000000"));
	 				MainActivity.instance.startActivity(browserIntent);
				}
				catch (Exception ex) {}
				
			}
		});
		
		rateButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				MainActivity.rateApp(SocialMediaButtons.this.context,"com.dortalix.speech2text");
			}
		});
		
		websiteButton.setOnClickListener(new OnClickListener() 
		 {
			
			@Override
			public void onClick(View v) {
				MainActivity.instance.openUrl("http://www.developer.example");
				
			}
		});
		
		settingsButton.setOnClickListener(new OnClickListener() 
 		 {
 			
 			@Override
 			public void onClick(View v) {
 				MainActivity.instance.startActivity(new Intent(MainActivity.instance,SettingsActivity.class));
 				
 			}
 		});
	}
	
	public void openFacebook(Context context) {
        String facebookUrl = "";
        String FACEBOOK_URL = "https://www.facebook.com/sampledev" ;
                                       
        String FACEBOOK_PAGE_ID = "sampledev";
        
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;

            if (versionCode >= 3002850) { //newer versions of fb app
                facebookUrl = "fb://facewebmodal/f?href=" + FACEBOOK_URL;
            } else { //older versions of fb app
                facebookUrl = "fb://page/" + FACEBOOK_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(FACEBOOK_URL))); //normal web url
            return;
        }
        catch(Exception e2)
        {
        	context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(FACEBOOK_URL)));
          return;
        }  
        try
        {
        Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
        facebookIntent.setData(Uri.parse(facebookUrl));
        context.startActivity(facebookIntent);
        }
        catch (Exception ex){}
    }
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	    // When the bounds have not changed, the children keep their earlier positions.
	    if (!changed) {
	        return;
	    }
	 
	    final int width = r - l;
	    // Integer division: a width of 705 gives cells of 100, and the 5 leftover pixels on the
	    // right stay empty. Every button takes the full height.
	    int cellWidth = width / buttons.length;
	    final int height = b - t;
	 
	    for (int i = 0; i < buttons.length; i++) {
	    	// Children are placed from 0 rather than l and t, since child coordinates are relative
	    	// to this view.
	    	buttons[i].layout(i * cellWidth, 0, (i + 1) * cellWidth, height);
	    }
	}
	
	
	
}
