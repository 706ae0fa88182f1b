package net.rallerel.dhaka.easyflexibd;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

/**
 * Takes the extra details into the activity and sends, unless a field that the dialog shows as
 * required is empty: that field is marked and nothing is sent.
 */
public class PinConfirmClickListener extends CancelClickListener {
    private final EditText pin, nid, senderName;
    private final int amount;

    public PinConfirmClickListener(NewRequestFlActivity activity, EditText pin, int amount, EditText nid, EditText senderName, Dialog dialog) {
        super(activity, dialog);
        this.pin = pin;
        this.amount = amount;
        this.nid = nid;
        this.senderName = senderName;
    }

    @Override
    public void onClick(View view) {
        activity.pin = pin.getText().toString();
        activity.nid = nid.getText().toString();
        activity.senderName = senderName.getText().toString();
        if (missing(pin, activity.pinRequired == 1) | missing(nid, amount > 4999 && activity.nidRequired == 1)
                | missing(senderName, amount > 4999 && activity.senderNameRequired == 1)) return;
        super.onClick(view);
        activity.sendRequest();
    }

    private static boolean missing(EditText field, boolean required) {
        boolean missing = required && field.getText().toString().trim().isEmpty();
        if (missing) field.setError("Required");
        return missing;
    }
}
