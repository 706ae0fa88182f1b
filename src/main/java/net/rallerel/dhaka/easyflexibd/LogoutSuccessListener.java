package net.rallerel.dhaka.easyflexibd;

import android.content.Context;

import com.android.volley.Response;

/** Clears the login data and closes the screen. */
public class LogoutSuccessListener implements Response.Listener<String> {
    private final NewRequestFlActivity activity;

    public LogoutSuccessListener(NewRequestFlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.progressDialog.dismiss();
        activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().clear().apply();
        activity.finish();
    }
}
