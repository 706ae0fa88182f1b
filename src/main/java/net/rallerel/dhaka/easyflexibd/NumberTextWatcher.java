package net.rallerel.dhaka.easyflexibd;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Checks the watched field after each change. */
public class NumberTextWatcher implements TextWatcher {
    private final NewRequestFlActivity activity;
    private final View view;

    public NumberTextWatcher(NewRequestFlActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (view.getId() == R.id.input_number) activity.validateNumber();
        if (view.getId() == R.id.input_amount) activity.validateAmountPresent();
    }
}
