package net.rallerel.dhaka.easyflexibd;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Shows a failed call. */
public class SubmitErrorListener implements Response.ErrorListener {
    final NewRequestFlActivity activity;

    public SubmitErrorListener(NewRequestFlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
    }
}
