/*
 * Drives BillingConnector through its d, e and a calls with product lists, then checks the saved
 * paid flag, the Pro button and the thank-you toast. Each test starts from a cleared singleton and
 * a fresh launch, so the connector belongs to that test's screen.
 */
package com.dortalix.speech2text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import a2.b_2;
import a2.c_2;
import app.ui.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    static final String PRO = "com.dortalix.speech2text.iap.pro";
    MainActivity activity;
    BillingConnector connector;

    @Before
    public void setUp() throws Exception {
        // Cleared before each launch so that no connector from an earlier test carries over into
        // this one.
        BillingConnector.instance = null;
        activity = (MainActivity) StartApp.launch();
        connector = BillingConnector.getInstance(activity);
    }

    boolean paid() {
        // Reads the flag straight from preferences; it is false when it was never written.
        return AppSettings.getPrefs(activity).getBoolean("Speech2TextBilled", false);
    }

    @Test
    public void onlyAStorePurchaseMakesTheAppPaid() {
        assertEquals(View.VISIBLE, activity.proButton.getVisibility());
        // Starting the purchase flow alone changes nothing.
        activity.proButton.performClick();
        assertFalse(paid());
        assertEquals(View.VISIBLE, activity.proButton.getVisibility());

        // A list holding only another product id leaves the app unpaid.
        connector.d(new ArrayList<>(Collections.singletonList(new b_2("com.example.other"))));
        assertFalse(paid());

        connector.d(new ArrayList<>(Collections.singletonList(new b_2(PRO))));
        assertTrue(paid());
        assertEquals(View.GONE, activity.proButton.getVisibility());
        assertEquals("Thanks! Pro version is activated.", ShadowToast.getTextOfLatestToast());

        // An empty list passed to e takes the paid state away again and shows the button.
        connector.e(new ArrayList<b_2>());
        assertFalse(paid());
        assertEquals(View.VISIBLE, activity.proButton.getVisibility());
    }

    @Test
    public void aCachedPaidStateIsResetByTheStoresProducts() throws Exception {
        // Written before the launch, to show that the launch does not keep the cached value.
        AppSettings.getPrefs(activity).edit().putBoolean("Speech2TextBilled", true).commit();
        BillingConnector.instance = null;
        activity = (MainActivity) StartApp.launch();
        assertFalse(paid());
        assertEquals(View.VISIBLE, activity.proButton.getVisibility());

        AppSettings.getPrefs(activity).edit().putBoolean("Speech2TextBilled", true).commit();
        // Even with the flag set again, this call with the Pro id and a null second value leaves
        // it false.
        BillingConnector.getInstance(activity).a(Collections.singletonList(new c_2(PRO, null)));
        assertFalse(paid());
    }
}
