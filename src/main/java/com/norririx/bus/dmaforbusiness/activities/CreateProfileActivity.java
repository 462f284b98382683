/*
 * Asks once for the user's phone number, keeps it in the default shared preferences under
 * phone_number, and opens a web portal for that number in a browser. On creation a stored number
 * skips the entry form and goes straight to the portal; otherwise savePhone stores the typed
 * number and does the same. The activity finishes once the portal is launched or fails to launch.
 * Activity results answer a pending WebView file chooser callback, using the returned data or else
 * a pending camera URI.
 */
package com.norririx.bus.dmaforbusiness.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.resources2.LayoutRes;
import app.resources2.ResourceIds;
import app.resources2.StringResources;

import java.util.Locale;

public class CreateProfileActivity extends AppCompatActivity {

    /**
     * Callback waiting for a chosen file; onActivityResult answers it once and then clears it.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * String form of a camera output URI, used when a successful result for request code 1 carries
     * no data.
     */
    public String pendingCameraUri;

    /**
     * Hides and disables the number entry row once a number is known.
     */
    public void hidePhoneLayout(){
        View linearEditPhoneLayout = findViewById(ResourceIds.linearEditPhoneLayout);
        linearEditPhoneLayout.setVisibility(View.GONE);
        linearEditPhoneLayout.setEnabled(false);
    }

    public void openDoctorsPortal(String thisPhoneNumber){
        try {
            Locale locale = getResources().getConfiguration().locale;
            // A null locale defaults to "he"; for English and number 5551234 the URL ends in
            // doctors?lang=en#/auth/5551234.
            String lang = (locale == null ? "he" : locale.getLanguage());
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://apps.portal.example/doctors" + "?lang=" + lang + "#/auth/" + thisPhoneNumber));
            startActivity(intent);
        }
        catch (ActivityNotFoundException e){
            Toast.makeText(this, "No application can handle this request."
                    + " Please install a webbrowser",  Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

        // Reached whether or not a browser opened, so the activity closes here either way.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Uri[] dataArr = null;
        // Only a successful result for request code 1 produces URIs; any other result leaves
        // dataArr null.
        if(resultCode == RESULT_OK &&  requestCode == 1){

            // With no waiting callback there is nothing to deliver.
            if(filePathCallback == null){
                return;
            }

            // A camera capture may return no data, in which case the URI prepared beforehand is
            // used.
            if(data == null || data.getData() == null) {
                if(pendingCameraUri != null) {
                    dataArr = new Uri[] { Uri.parse(pendingCameraUri)}   ;
                }
            }
            else if(data.getDataString() != null){

                dataArr = new Uri[] { Uri.parse(data.getDataString()) };
            }
        }

        // A pending chooser callback gets a value in every case; null means nothing was picked. It is
        // then cleared so it is answered only once.
        if(filePathCallback != null) {
            filePathCallback.onReceiveValue(dataArr);
            filePathCallback = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_create_profile);
        if(Build.VERSION.SDK_INT >= 35){
            View decorView = findViewById(ResourceIds.root_layout);
            decorView.setFitsSystemWindows(true);
        }

        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        setSupportActionBar(toolbar);

        // The action bar can be null, so the up button is set only when one exists.
        if( getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }


        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String thisPhoneNumber = preferences.getString("phone_number", null);

        // A number already saved skips the form entirely.
        if(!TextUtils.isEmpty(thisPhoneNumber)) {
            hidePhoneLayout();
            openDoctorsPortal(thisPhoneNumber);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up button finishes the activity, and the item still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public void savePhone(View v){
        EditText editPhone = (EditText) findViewById(ResourceIds.edit_phone_number);
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hides the keyboard before the activity moves on to the portal.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

        String thisPhoneNumber = editPhone.getText().toString();

        if(!TextUtils.isEmpty(thisPhoneNumber)) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("phone_number", thisPhoneNumber);
            // commit writes synchronously, so the number is stored before the portal opens and the
            // activity finishes.
            editor.commit();
            hidePhoneLayout();
            openDoctorsPortal(thisPhoneNumber);
        }
        else {
            // Empty input keeps the form visible so the user can try again.
            Toast.makeText(this, StringResources.should_not_be_empty, Toast.LENGTH_SHORT).show();
        }
    }

}
