/*
 * A settings-style row that pairs a left-aligned button with a gray one-pixel divider beneath it.
 * Both are laid out at the fixed row height that ToggleSettingView also uses. The setters record
 * an action kind and a target. The click listener installed in setup reads them only at click
 * time, then either opens a URL, starts an activity or opens a store link through MainActivity.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dortalix.speech2text.MainActivity;

public class ActionButton extends ViewGroup {
    Context context;
    Button button;

    View divider;
    int rowHeight;

    // 0 = open URL, 1 = start activity, 2 = open store link
    int actionType;
    String actionTarget;
    private Class activityClass;

    /**
     * Needs button and divider to exist already, which the constructor ensures. The button is
     * added first, so it is child 0 and the divider child 1.
     */
    void setup(Context context) {
        this.context = context;
        this.rowHeight = ToggleSettingView.ROW_HEIGHT;
        this.actionType = 0;

        divider.setBackgroundColor(Color.GRAY);
        button.setTextSize(12);

        this.addView(button);
        this.addView(divider);

        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Branches on the kind set by the last setter called. For example, setUrl after
                // setActivity switches back to opening a URL, even though activityClass stays set.
                if (actionType == 0)
                    MainActivity.instance.openUrl(actionTarget);
                else if (actionType == 1) {
                    // Starts the class given to setActivity, else the action given to setAction.
                    MainActivity.instance.startActivity(activityClass != null ? new Intent(MainActivity.instance, activityClass) : new Intent(actionTarget));
                } else if (actionType == 2) {
                    MainActivity.openLink(context, actionTarget);
                }
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the shared ROW_HEIGHT and ignores the given bounds. With the default 150, the
        // button spans 0 to 150 and the divider sits on the last pixel row, 149 to 150.
        int h = ToggleSettingView.ROW_HEIGHT;
        divider.layout(l, h - 1, r, h);
        button.layout(l, 0, r, h);
        button.setGravity(Gravity.LEFT);
    }

    public ActionButton(Context context) {
        super(context);
        button = new Button(context);
        divider = new View(context);
        setup(context);
    }

    public void setActivity(Class activityClass) {
        this.activityClass = activityClass;
        actionType = 1;
    }

    public void setUrl(String url) {
        actionType = 0;
        actionTarget = url;
    }

    /**
     * activityClass is never cleared, so if setActivity was called earlier, that class still wins
     * over this action on click.
     */
    public void setAction(String action) {
        actionType = 1;
        actionTarget = action;
    }

    public void setLabel(String text) {
        button.setText(text);
    }

    public void setImage(int resourceId) {
        button.setCompoundDrawablesWithIntrinsicBounds(resourceId, 0, 0, 0);
    }

    /**
     * Replaces the listener installed in setup, so the URL, activity and store actions no longer
     * run on click.
     */
    public void setButtonOnClickListener(OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    public void setMarketApp(String id) {
        actionType = 2;
        actionTarget = id;
    }
}
