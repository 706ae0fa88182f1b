package net.rallerel.dhaka.easyflexibd;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Asks the server for the tapped report and lists the lines that come back. */
public class ReportItemClickListener implements AdapterView.OnItemClickListener {
    private final NewRequestFlActivity activity;

    public ReportItemClickListener(NewRequestFlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final String report = parent.getItemAtPosition(position).toString();
        activity.progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, activity.baseUrl + "/report", response -> {
            activity.progressDialog.dismiss();
            activity.historyList = Arrays.asList(response.isEmpty() ? new String[0] : response.split("\n"));
            activity.listItems = (String[]) activity.historyList.toArray(new String[0]);
            new AlertDialog.Builder(activity).setTitle(report).setItems(activity.listItems, null).show();
        }, new SubmitErrorListener(activity)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("KEY_USERKEY", activity.userKey);
                params.put("KEY_REPORT", report);
                return params;
            }
        };
        Volley.newRequestQueue(activity).add(request);
    }
}
