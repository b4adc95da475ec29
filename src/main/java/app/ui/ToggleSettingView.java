package app.ui;

import android.content.SharedPreferences;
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
     * Shared by ActionButton so both row types have the same height.
     */
    public static int ROW_HEIGHT = 150;

    protected ToggleSettingView() {
        super(null);
    }

    @Override
    protected void onLayout(boolean b, int l, int t, int r, int b1) {
        int h = ROW_HEIGHT;
        // The label gets the left two thirds and the toggle the right third, e.g. width 900 gives
        // label 10..600 and toggle 600..900.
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
       toggle.setOnCheckedChangeListener(listener);
    }      

    /**
     * commit() writes synchronously before the toggle is updated, so its listener reads the stored
     * value.
     */
    public void setValue(boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(prefKey, value);
        editor.commit();
        toggle.setChecked(value);
    }
}
