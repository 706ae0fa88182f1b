package net.rallerel.dhaka.easyflexibd;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** Done or Enter on the amount field does what the Continue button does. */
public class AmountEditorActionListener implements TextView.OnEditorActionListener {
    private final NewRequestFlActivity activity;

    public AmountEditorActionListener(NewRequestFlActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE
                || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.clickContinueButton(view);
            return true;
        }
        return false;
    }
}
