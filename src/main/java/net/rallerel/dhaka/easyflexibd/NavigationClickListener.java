package net.rallerel.dhaka.easyflexibd;

import android.view.View;

/** The toolbar's home icon: back to the screen that opened this one. */
public class NavigationClickListener implements View.OnClickListener {
    private final NewRequestFlActivity activity;

    public NavigationClickListener(NewRequestFlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
