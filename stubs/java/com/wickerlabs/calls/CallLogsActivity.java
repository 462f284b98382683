package com.wickerlabs.calls;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.widget.ListView;

import com.wickerlabs.calls.Adapter.LogsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the call-log library's picker screen (the library is not served by a package
 * registry): lists the phone's call log, newest first; picking a row returns its number as the
 * "phoneNumber" extra with RESULT_OK.
 */
public class CallLogsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String[]> rows = new ArrayList<>();
        try (Cursor c = getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.DATE},
                null, null, CallLog.Calls.DATE + " DESC")) {
            while (c != null && c.moveToNext()) {
                rows.add(new String[]{c.getString(0), c.getString(1), String.valueOf(c.getLong(2))});
            }
        } catch (SecurityException e) {
            // no READ_CALL_LOG: the list stays empty
        }
        ListView list = new ListView(this);
        list.setAdapter(new LogsAdapter(this, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("phoneNumber",
                    ((LogsAdapter.CallLogsViewHolder) view.getTag()).phoneNumber));
            finish();
        });
        setContentView(list);
    }
}
