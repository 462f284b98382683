package org.fenberex.norririx.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.norririx.app.BaseApplication;

/**
 * Stand-in for the map picker (no map SDK is served here): the point starts at the intent's
 * map-lat/map-long, the user types the address, and "send" broadcasts the point
 * (ACTION_COORDINATES_SELECTED, BUNDLE_COORDINATES = {lat, long, address}) to the app's receivers
 * (UIPluginBroadcastReceiver, MapsReceiver) and closes.
 */
public class MapsActivity extends AppCompatActivity {
    public EditText addressInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        addressInput = new EditText(this);
        Button send = new Button(this);
        send.setText(android.R.string.ok);
        send.setOnClickListener(v -> sendPoint());
        root.addView(addressInput);
        root.addView(send);
        setContentView(root);
    }

    public void sendPoint() {
        JSONObject point = new JSONObject();
        try {
            point.put("lat", getIntent().getDoubleExtra("map-lat", 0d));
            point.put("long", getIntent().getDoubleExtra("map-long", 0d));
            point.put("address", addressInput.getText().toString());
        } catch (JSONException e) {
            BaseApplication.e(e.getMessage());
        }
        sendBroadcast(new Intent("ACTION_COORDINATES_SELECTED")
                .setPackage(getPackageName())
                .putExtra("BUNDLE_COORDINATES", point.toString()));
        finish();
    }
}
