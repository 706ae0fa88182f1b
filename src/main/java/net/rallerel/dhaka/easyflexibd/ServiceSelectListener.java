package net.rallerel.dhaka.easyflexibd;

import android.content.Intent;

/** Opens the screen again for the service at the tapped position. */
public class ServiceSelectListener {
    private final NewRequestFlActivity activity;

    public ServiceSelectListener(NewRequestFlActivity activity) {
        this.activity = activity;
    }

    public void onServiceSelected(int position) {
        Intent intent = new Intent(activity, NewRequestFlActivity.class);
        intent.putExtra("KEY_serviceId", (int) activity.serviceIds[position]);
        intent.putExtra("KEY_serviceName", activity.serviceNames[position]);
        intent.putExtra("KEY_userKey", activity.userKey);
        activity.startActivity(intent);
        activity.finish();
    }
}
