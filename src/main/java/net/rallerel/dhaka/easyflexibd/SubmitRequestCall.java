package net.rallerel.dhaka.easyflexibd;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/** POSTs the encrypted request with the user key. */
public class SubmitRequestCall extends StringRequest {
    private final NewRequestFlActivity activity;

    public SubmitRequestCall(NewRequestFlActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_REQUEST", activity.encryptedRequest);
        params.put("KEY_USERKEY", activity.userKey);
        return params;
    }
}
