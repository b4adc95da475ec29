/*
 * Shows the terms dialog, which back and outside touches cannot close. Continue stores both the
 * data SDK flag and terms acceptance through AppSettings, then dismisses. The privacy button opens
 * the terms page in a browser through MainActivity and dismisses only if that start succeeds.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.dortalix.speech2text.MainActivity;
import com.dortalix.speech2text.R;

public class TermsOfServiceDialog extends Dialog {

    public TermsOfServiceDialog(Context context) {
        super(context);

        setContentView(R.layout.termsofservice);
        setTitle(R.string.terms_of_service_title);

        Button button = this.findViewById(R.id.button_continue);
        // Blocks cancelling by back, so the dialog closes only through its buttons or an explicit
        // dismiss.
        this.setCancelable(false);

        Window window = this.getWindow();
        if (null != window) {
            // Any failure while setting the background is ignored and the default background
            // stays.
            try {
                window.setBackgroundDrawableResource(android.R.color.background_dark);
            } catch (Exception e) {
            }
        }

        View.OnClickListener privacyListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If starting the browser throws, dismiss is skipped and the dialog stays open for
                // another try.
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/terms"));
                    MainActivity.instance.startActivity(browserIntent);
                    dismiss();
                } catch (Exception e) {
                }
            }
        };

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets both flags on one tap, so isDataSdkEnabled then returns true unless
                // DATA_SDK_SETTING_ENABLED was stored as false.
                AppSettings.setDataSdkEnabled(true, MainActivity.instance);
                AppSettings.setTermsAccepted(MainActivity.instance, true);
                dismiss();
            }
        };

        button.setOnClickListener(listener);

        Button privacyPolicyButton = findViewById(R.id.button_privacy_policy);
        privacyPolicyButton.setOnClickListener(privacyListener);
    }
}
