/*
 * A settings row that binds one boolean preference to a toggle. It reads the stored value, false
 * if absent, when built. Each check change writes the new value back with commit and re-checks the
 * toggle. The label takes the left two thirds, the toggle the right third and a gray divider the
 * bottom pixel, all at the fixed ROW_HEIGHT.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

public class ToggleSettingView extends ViewGroup {
    ToggleButton toggle;
    TextView labelView;
   
    boolean fromUser;

    SharedPreferences prefs;
    String prefKey;
    View divider;

    /**
     * Public and mutable. ActionButton also reads it at layout time, so changing it affects both
     * row types.
     */
    public static int ROW_HEIGHT = 150;

    protected ToggleSettingView() {
        super(null);
    }

    /**
     * A row that shows the stored value of prefKey and stores each flip of its toggle.
     */
    public ToggleSettingView(Context context, String label, String prefKey) {
        super(context);
        this.prefs = AppSettings.getPrefs(context);
        this.prefKey = prefKey;
        labelView = new TextView(context);
        toggle = new ToggleButton(context);
        divider = new View(context);
        divider.setBackgroundColor(Color.GRAY);
        setLabel(label);
        // Set before the listener is attached, so loading the stored value does not write it back.
        toggle.setChecked(prefs.getBoolean(prefKey, false));
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // setValue re-checks the toggle with the same value, and a CompoundButton notifies
                // listeners only on an actual change, so this does not loop.
                setValue(isChecked);
            }
        });
        addView(labelView);
        addView(toggle);
        addView(divider);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int h = ROW_HEIGHT;
        // Example: with l=0 and r=900, width is 300, so the label spans x 10 to 600 and the toggle
        // 600 to 900, each inset 10 pixels vertically.
        int width = (r-l)/3;

        labelView.layout(l + 10, 10, r - width, h - 10);
        toggle.layout(r - width, 10, r, h - 10);
          
        divider.layout(l, h - 1, r, h);        
    }

    String label;

    public void setLabel(String label) {
        this.label = label;
        labelView.setText(label);
    }

    public void setIsFromUser(boolean isFromUser) {
        this.fromUser = isFromUser;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
       // Replaces the listener that persists flips, so after this the toggle no longer writes to
       // prefs by itself.
       toggle.setOnCheckedChangeListener(listener);
    }      

    public void setValue(boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(prefKey, value);
        // commit writes synchronously, unlike the apply calls in AppSettings.
        editor.commit();
        toggle.setChecked(value);
    }
}
