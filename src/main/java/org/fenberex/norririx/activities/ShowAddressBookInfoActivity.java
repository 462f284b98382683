/*
 * Opens the profile behind a contact-data link. resolveName reads the DATA2 column of the first
 * row that the content resolver returns for the intent's URI, and falls back to the URI's last
 * path segment. onCreate then posts a runnable to the application's UI thread that opens that name
 * as a profile, and the activity finishes at once. Both public fields are read but never assigned
 * in this class, so they must be set before onCreate runs.
 */
package org.fenberex.norririx.activities;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;

import org.fenberex.norririx.app.AppAwareActivity;
import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.company.CompanyProfileManager;

public class ShowAddressBookInfoActivity extends AppAwareActivity{

	public ContentResolver contentResolver;
	public CompanyProfileManager profileManager;

	public final String resolveName(Uri uri){
		String name = null;
		// Only content: URIs are queried; any other scheme goes straight to the fallback.
		if(ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())){
			Cursor cur = contentResolver.query(uri, new String[]{ContactsContract.Data.DATA2}, null, null, null);
			if(cur != null && cur.moveToFirst()){
				name = cur.getString(cur.getColumnIndex(ContactsContract.Data.DATA2));
			}
			// The cursor is closed whether or not a row was found.
			if(cur != null) cur.close();
		}
		// An empty DATA2 value takes the fallback as well, not only null.
		if(TextUtils.isEmpty(name)){
			// fall back to the last path segment of the uri
			name = uri.getLastPathSegment();
		}
		return name;
	}
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	try{
    		Intent intent = getIntent();
        	Uri uri = intent.getData();
        	final String name = resolveName(uri);
			application.runOnUiThread(new Runnable(){				
				public void run(){
					ViewProfileActivity.openProfile(getProfileManager(ShowAddressBookInfoActivity.this), name);
				}
			});
        }catch(Throwable t){
        	BaseApplication.e("Exception:"+t);
        }
        // This runs after both success and an exception, so the activity always closes; the
        // profile opens later from the posted runnable.
        finish();
    }

	/**
	 * Static accessor that lets the anonymous Runnable reach this instance's manager.
	 */
	public static CompanyProfileManager getProfileManager(ShowAddressBookInfoActivity showAddressBookInfoActivity) {
		return showAddressBookInfoActivity.profileManager;
	}
}
