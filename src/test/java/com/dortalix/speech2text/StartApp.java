/*
 * Launches the app's launcher activity under Robolectric and prints every visible text on its
 * first screen. If a terms dialog is showing, its texts are printed first, then its continue
 * button is clicked. After that the activity window's texts are printed and the window is drawn
 * into target/screenshot.png. StartTest reuses launch(), which finds the launcher activity through
 * the package manager. printTexts walks the view tree depth-first.
 */
package com.dortalix.speech2text;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as its launcher does, under Robolectric: prints the first screen's texts (the
 * terms dialog on a first start, then the main screen) and writes target/screenshot.png.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        System.out.println("Application: " + activity.getApplication().getClass().getName());

        Dialog terms = ShadowDialog.getLatestDialog();
        // getLatestDialog() can still return a dialog that is no longer on screen, so isShowing()
        // keeps a dismissed one from being printed or clicked.
        if (terms != null && terms.isShowing()) {
            System.out.println("== " + terms.getWindow().getAttributes().getTitle());
            printTexts(terms.getWindow().getDecorView());
            terms.findViewById(R.id.button_continue).performClick();
            // Idling the main looper runs the work posted by the click, so the activity is read
            // after the dialog's effects.
            shadowOf(Looper.getMainLooper()).idle();
        }

        System.out.println("== " + activity.getTitle());
        View screen = activity.getWindow().getDecorView();
        printTexts(screen);

        // The bitmap takes the decor view's laid-out size, and createBitmap throws if the width or
        // height is zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }

    /** Launches the activity that the manifest's MAIN/LAUNCHER intent names. */
    static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> activityClass =
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, and getIntent()
        // returns the launcher intent.
        Activity activity = Robolectric.buildActivity(activityClass, main).setup().get();
        // Runs the tasks posted during startup before the caller inspects the activity.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void printTexts(View view) {
        // A view that is invisible or gone is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // With empty text and the hint "Name" this prints "  (Name)", and with empty text and
            // no hint it prints nothing.
            String text = textView.getText().length() > 0 ? textView.getText().toString()
                    : textView.getHint() != null ? "(" + textView.getHint() + ")" : "";
            if (!text.isEmpty()) System.out.println("  " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
