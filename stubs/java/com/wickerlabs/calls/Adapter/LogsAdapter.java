package com.wickerlabs.calls.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Stand-in for the call-log library's adapter (the library is not served by a package registry):
 * one row per call-log entry, its name (or number) and when; the row's tag is its view holder.
 */
public class LogsAdapter extends ArrayAdapter<String[]> {

    /** One row: number, cached name, date in ms. */
    public static class CallLogsViewHolder {
        public String phoneNumber;
        public TextView text;
    }

    public LogsAdapter(Context context, List<String[]> rows) {
        super(context, android.R.layout.simple_list_item_1, rows);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        CallLogsViewHolder holder = new CallLogsViewHolder();
        String[] row = getItem(position);
        holder.phoneNumber = row[0];
        holder.text = (TextView) view;
        holder.text.setText((TextUtils.isEmpty(row[1]) ? row[0] : row[1]) + "  "
                + DateUtils.getRelativeTimeSpanString(Long.parseLong(row[2])));
        view.setTag(holder);
        return view;
    }
}
