package net.rallerel.dhaka.easyflexibd;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/** POSTs the user key and the device id to log out. */
public class LogoutRequestCall extends StringRequest {
    private final NewRequestFlActivity activity;

    public LogoutRequestCall(NewRequestFlActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("KEY_USERKEY", activity.userKey);
        params.put("KEY_DEVICEID", activity.deviceId);
        return params;
    }
}
