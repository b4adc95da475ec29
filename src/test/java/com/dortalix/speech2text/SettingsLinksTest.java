/*
 * Checks the settings screen, the social link bar and the promo screen reached from the main
 * screen, by clicking their views and reading the intents the shadows record. install registers
 * fake packages with chosen version codes, so tests can change which app links and promos are
 * picked. Each test resets the billing singleton and launches a fresh main screen first.
 */
package com.dortalix.speech2text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.ActionButton;
import app.ui.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class SettingsLinksTest {
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Cleared so that the connector belongs to this test's screen.
        BillingConnector.instance = null;
        activity = (MainActivity) StartApp.launch();
    }

    Intent next() {
        // Takes the next intent started from the main screen, or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Adds a package with a chosen version code to the shadow package manager, so lookups by
     * package name find it.
     */
    static void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    SettingsActivity openSettings() {
        SocialMediaButtons bar = activity.findViewById(R.id.social_buttons);
        // The settings screen is reached through the bar's settings button and built from the
        // intent that click sent.
        bar.settingsButton.performClick();
        return Robolectric.buildActivity(SettingsActivity.class, next()).setup().get();
    }

    static ViewGroup row(SettingsActivity settings, int index) {
        return (ViewGroup) settings.settingsView.getChildAt(index);
    }

    @Test
    public void settingsListTheActionsAndTheVoiceToggles() {
        SettingsActivity settings = openSettings();
        // Five rows: two actions, then three voice toggles.
        assertEquals(5, settings.settingsView.getChildCount());

        // Each action row's first child is its button.
        row(settings, 0).getChildAt(0).performClick();
        assertEquals(AdsActivity.class.getName(), next().getComponent().getClassName());
        row(settings, 1).getChildAt(0).performClick();
        assertEquals(AppSettings.WEBSITE_URL, next().getDataString());
        // A bare ActionButton fires an intent with whatever action it was given.
        ActionButton action = new ActionButton(activity);
        action.setAction(Settings.ACTION_SETTINGS);
        action.getChildAt(0).performClick();
        assertEquals(Settings.ACTION_SETTINGS, next().getAction());

        // the rows fill the view wherever it sits in its parent
        settings.settingsView.layout(10, 20, 310, 520);
        // The view is 300 by 500 at (10, 20), but rows are placed relative to it, so row 0 sits at
        // 0, 0.
        assertEquals(0, row(settings, 0).getLeft());
        assertEquals(0, row(settings, 0).getTop());
        assertEquals(300, row(settings, 4).getRight());
        // Five rows share 500 pixels at 100 each, so row 4 starts at 400.
        assertEquals(400, row(settings, 4).getTop());

        ToggleButton online = (ToggleButton) row(settings, 2).getChildAt(1);
        assertEquals("Online voice", ((TextView) row(settings, 2).getChildAt(0)).getText().toString());
        // By default the first two toggles are on and the last is off.
        assertTrue(online.isChecked());
        assertTrue(((ToggleButton) row(settings, 3).getChildAt(1)).isChecked());
        assertFalse(((ToggleButton) row(settings, 4).getChildAt(1)).isChecked());

        // turning the online voice off takes effect on back: the engine is asked to check its data
        online.performClick();
        // The preference changes at once; the engine check waits until back is pressed.
        assertFalse(AppSettings.getPrefs(activity).getBoolean("online_tts", true));
        settings.onBackPressed();
        Intent check = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
    }

    @Test
    public void aToggleKeepsItsValueInANewSettingsScreen() {
        ((ToggleButton) row(openSettings(), 4).getChildAt(1)).performClick();
        // A new settings screen reads the saved value instead of the default.
        assertTrue(((ToggleButton) row(openSettings(), 4).getChildAt(1)).isChecked());
    }

    @Test
    public void eachSocialButtonOpensItsLink() {
        SocialMediaButtons bar = activity.findViewById(R.id.social_buttons);
        // The bar sits inside the layout, yet its buttons are placed relative to the bar.
        assertTrue(bar.getLeft() > 0);
        assertEquals(0, bar.buttons[0].getLeft());
        // Seven buttons each get width / 7, rounded down, so the last ends at width / 7 * 7; for
        // example, a width of 703 gives 100 per button and ends at 700.
        assertEquals(bar.getWidth() / 7 * 7, bar.buttons[6].getRight());
        bar.instagramButton.performClick();
        Intent instagram = next();
        // The first link is aimed at its own app's package.
        assertEquals("com.instagram.android", instagram.getPackage());
        assertEquals("https://instagram.com/_u/sampledev", instagram.getDataString());
        bar.facebookButton.performClick();
        assertEquals("https://www.facebook.com/sampledev", next().getDataString());
        bar.twitterButton.performClick();
        assertEquals("https://twitter.com/sampledev", next().getDataString());
        bar.youtubeButton.performClick();
        assertTrue(next().getDataString().startsWith("https://www.youtube.com/channel/"));
        bar.websiteButton.performClick();
        assertEquals("http://www.developer.example", next().getDataString());
        bar.settingsButton.performClick();
        assertEquals(SettingsActivity.class.getName(), next().getComponent().getClassName());
        bar.rateButton.performClick();
        Intent rate = next();
        // With no store app in the test environment, rateApp falls back to the web page, and
        // openLink adds the new-task flag.
        assertEquals("https://play.google.com/store/apps/details?id=com.dortalix.speech2text", rate.getDataString());
        assertTrue((rate.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void facebookAppLinkDependsOnItsVersion() {
        // Version 3002850 gets the modal web link; 3002849, one lower, gets the page link.
        install("com.facebook.katana", 3002850);
        SocialMediaButtons bar = activity.findViewById(R.id.social_buttons);
        bar.facebookButton.performClick();
        assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/sampledev", next().getDataString());
        // Installing again replaces the version, which switches the link form.
        install("com.facebook.katana", 3002849);
        bar.facebookButton.performClick();
        assertEquals("fb://page/sampledev", next().getDataString());
    }

    @Test
    public void thePromoScreenOpensTheStorePageAndCloses() {
        AdsActivity ads = Robolectric.buildActivity(AdsActivity.class).setup().get();
        // A static flag that is set while the promo is up and cleared when it closes.
        assertTrue(AdsActivity.isShowing);
        assertEquals(R.drawable.img_dortalix_512_link, shadowOf(ads.adImage.getDrawable()).getCreatedFromResId());
        ads.adImage.performClick();
        // Started from the application context, so it is read from the application's shadow and
        // carries the new-task flag.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.dortalix.audiostudio", store.getDataString());
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        ads.closeButton.performClick();
        assertTrue(ads.isFinishing());
        assertFalse(AdsActivity.isShowing);
    }

    @Test
    public void thePromoShowsTheFirstAppNotInstalled() {
        // An installed app is skipped, so the promo moves on to the next one.
        install("com.dortalix.audiostudio", 1);
        AdsActivity ads = Robolectric.buildActivity(AdsActivity.class).setup().get();
        assertTrue(ads.adUrl.endsWith("com.dortalix.portableorg"));
        install("com.dortalix.portableorg", 1);
        install("com.dortalix.arrangerkeyboard", 1);
        // updateAdImage checks the installed apps again; with three installed, it moves on to a
        // fourth.
        ads.updateAdImage();
        assertTrue(ads.adUrl.endsWith("com.dortalix.musicplayer"));
    }
}
