/*
 * The two action rows are the gift item and the website item. Three ToggleSettingView rows follow,
 * each built with a label string and a key. Rows are added in array order, which becomes their
 * top-to-bottom order.
 */
package com.dortalix.speech2text;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import app.ui.ActionButton;
import app.ui.AppSettings;
import app.ui.ToggleSettingView;

/**
 * Vertical list of two action items and three toggle rows that share the view's height equally.
 */
public class ViewSettings extends ViewGroup{
	
	ActionButton giftItem;
	ActionButton websiteItem;
	ViewGroup[] items;
	
	/**
	 * Static and rewritten on every layout pass, so it holds the row height of whichever instance
	 * was laid out last, and 0 before any layout.
	 */
	public static int itemHeight;
	Context context;

	public ViewSettings(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews(context);
	}
	
	
	void initViews(Context context)
	{
		items = new ViewGroup[5];
		
		 giftItem = new ActionButton(context);
		 websiteItem = new ActionButton(context);
 		
		 items[0] = giftItem;
		 items[1] = websiteItem;
		 items[2] = new ToggleSettingView(context, context.getString(R.string.online_tts_label), "online_tts");
		 items[3] = new ToggleSettingView(context, context.getString(R.string.tts_repeat_voice_label), "tts_repeat_voice");
		 items[4] = new ToggleSettingView(context, context.getString(R.string.tts_auto_voice_recognition_label), "tts_auto_voice_recognition");
		 
		 // Besides setActivity, the click listener below starts AdsActivity through
		 // MainActivity.instance, so that activity must exist when the row is tapped.
		 giftItem.setActivity(AdsActivity.class);
		
		websiteItem.setLabel(this.context.getString(R.string.developer_website));
		giftItem.setLabel(this.context.getString(R.string.app_oftheday));
		
		websiteItem.setUrl(AppSettings.WEBSITE_URL);
		
		
		websiteItem.setImage(R.drawable.website);
		giftItem.setImage(R.drawable.img_gift);
				
		
		giftItem.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				MainActivity.instance.startActivity(new Intent(MainActivity.instance,AdsActivity.class));
				
			}
		});
		
		
		int numItems = items.length;
		for (int i = 0; i < numItems; i++) {
			addView(items[i]);
		}
		
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
	    int cnt = items.length;
	    // Integer division: a height of 503 gives rows of 100 at 0–100 through 400–500, leaving 3
	    // pixels unused at the bottom. Unlike SocialMediaButtons, the layout runs even when
	    // changed is false.
	    final int height = (b - t)/cnt;
	    itemHeight = height;
	    for (int i = 0; i < cnt; i++) {
	    		// Child coordinates are relative to this view.
	    		items[i].layout(0, i * height, r - l, (i + 1) * height);
	    }
	}
}
