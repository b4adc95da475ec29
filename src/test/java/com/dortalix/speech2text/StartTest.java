/*
 * Checks that the launcher intent brings up MainActivity, that MainActivity.instance holds that
 * activity, and that the app runs as Speech2TextApplication.
 */
package com.dortalix.speech2text;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void theLauncherActivityComesUpWithItsApplication() throws Exception {
        // Static fields can outlive a test, so this one is cleared before launching.
        BillingConnector.instance = null;
        Activity activity = StartApp.launch();
        assertTrue(activity instanceof MainActivity);
        assertSame(activity, MainActivity.instance);
        assertTrue(activity.getApplication() instanceof Speech2TextApplication);
    }
}
