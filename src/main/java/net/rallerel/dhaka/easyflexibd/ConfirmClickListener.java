package net.rallerel.dhaka.easyflexibd;

import android.app.Dialog;
import android.view.View;

/** Closes the confirm dialog, then asks for the extra details the service requires, or sends. */
public class ConfirmClickListener extends CancelClickListener {

    public ConfirmClickListener(NewRequestFlActivity activity, Dialog dialog) {
        super(activity, dialog);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (activity.pinRequired == 1 || activity.nidRequired == 1 || activity.senderNameRequired == 1) activity.showPinDialog();
        else activity.sendRequest();
    }
}
