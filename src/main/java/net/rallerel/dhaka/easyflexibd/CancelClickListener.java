package net.rallerel.dhaka.easyflexibd;

import android.app.Dialog;
import android.view.View;

/** Closes the dialog. */
public class CancelClickListener implements View.OnClickListener {
    final NewRequestFlActivity activity;
    final Dialog dialog;

    public CancelClickListener(NewRequestFlActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
