/*
 * Attaches the app's title bar to every chat screen. setContentView hooks a back view to
 * onBackPressed, and each title change is copied into the bar's title text; a layout lacking
 * either view is left as it is. String and drawable resources can also be looked up by name at run
 * time.
 */
package com.sobot.chat.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.torbetro.hushi.R;

/** Base of the chat's screens: the app's title bar (back, title) and resources looked up by name. */
public class SobotBaseActivity extends Activity {
    private static final String TAG = "SobotBaseActivity";

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        View back = findViewById(R.id.llBack);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        TextView titleView = (TextView) findViewById(R.id.tv_top_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public String getResString(String name) {
        // getIdentifier gives 0 for an unknown name and getString(0) then throws, so the name must
        // exist as a string resource.
        return getString(getResources().getIdentifier(name, "string", getPackageName()));
    }

    public int getResDrawableId(String name) {
        // Returns 0 when no drawable has that name.
        return getResources().getIdentifier(name, "drawable", getPackageName());
    }
}
