package net.rallerel.dhaka.easyflexibd;

import android.widget.Toast;

import com.android.volley.Response;

/** Shows the server's answer and keeps the number for the number field's suggestions. */
public class SubmitSuccessListener implements Response.Listener<String> {
    private final NewRequestFlActivity activity;

    public SubmitSuccessListener(NewRequestFlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), response, Toast.LENGTH_LONG).show();
        activity.dbHelper.addNumber(activity.phoneNumber);
    }
}
