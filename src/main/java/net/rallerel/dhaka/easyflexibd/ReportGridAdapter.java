package net.rallerel.dhaka.easyflexibd;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** The reports grid: each cell, a TextView of the given layout, shows the report's name. */
public class ReportGridAdapter extends ArrayAdapter<ReportItem> {

    public ReportGridAdapter(Context context, int layout, List<ReportItem> items) {
        super(context, layout, items);
    }
}
