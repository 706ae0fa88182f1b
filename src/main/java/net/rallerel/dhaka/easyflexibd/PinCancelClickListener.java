package net.rallerel.dhaka.easyflexibd;

import android.app.Dialog;

/** Closes the extra-details dialog. */
public class PinCancelClickListener extends CancelClickListener {

    public PinCancelClickListener(NewRequestFlActivity activity, Dialog dialog) {
        super(activity, dialog);
    }
}
