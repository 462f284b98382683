/*
 * Looks up a device contact by phone number through the contacts provider and keeps its id,
 * display name and phone type. When full data is requested, it also keeps email addresses and an
 * account sync id. One constructor runs the lookup at once on the calling thread, and the other
 * runs it on a new thread and then passes the display name to a callback. Each query first checks
 * the READ_CONTACTS permission, and a missing permission or a failed query leaves the fields at
 * their defaults, with contactId staying -1. getPhotoUri and getDisplayLabel read the state the
 * lookup filled in.
 */
package app.ui3;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.RawContacts;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.util.ITypedCallback;
import org.fenberex.norririx.util.PermissionUtils;

import app.core.AppLogger;

public class ContactLookup {
    //上下文
    public Context context;
    //联系人id
    public long contactId = -1;
    //显示名称
    public String displayName;
    //电话号码
    public String phoneNumber;
    /**
     * Filled only by loadExtras, which appends without clearing, so a second full lookup lists
     * each address again.
     */
    public ArrayList<String> emailAddresses = new ArrayList<String>();
    /**
     * Phone type code read from PhoneLookup.TYPE; it stays 0 when nothing matched.
     */
    public int type;
    /**
     * SYNC1 value of the first raw contact whose account type matches the one in loadExtras'
     * query; null when there is none.
     */
    public String whatsappId;
    /**
     * When true, a lookup that matches a row also runs loadExtras.
     */
    public boolean fullData;

    /**
     * 查询电话号码对应的联系人信息
     *
     * @param context
     * @param phoneNumber 电话号码
     * @param fullData    查询全部数据
     */
    public ContactLookup(Context context, String phoneNumber, boolean fullData) {
        this.context = context;
        this.phoneNumber = phoneNumber;
        this.fullData = fullData;
        // Runs the queries synchronously, so on the main thread this blocks until the provider
        // answers.
        lookupContact();
    }

    public ContactLookup(Context ctx, String phoneNumber, boolean fullData, final ITypedCallback<String> callback) {
        this.context = ctx;
        this.phoneNumber = phoneNumber;
        this.fullData = fullData;

        // The lookup runs on a fresh thread, so the fields are written off the caller's thread and
        // are complete only when the callback fires.
        new Thread(new Runnable() {
            @Override
            public void run() {
                refresh(ContactLookup.this);

                if (callback != null) {
                    // Called even when nothing matched, in which case it receives null.
                    callback.onSucceed(readDisplayName(ContactLookup.this));
                }

            }
        }).start();
    }

    /**
     * Needs contactId already set; lookupContact calls it only after reading the id from a matched
     * row.
     */
    public final void loadExtras(ContentResolver cr) {
        try {
            if (!PermissionUtils.checkPermissionGranted(context, Manifest.permission.READ_CONTACTS))
                return;

            Cursor c = cr.query(CommonDataKinds.Email.CONTENT_URI, new String[]{CommonDataKinds.Email.DATA},
                    CommonDataKinds.Email.CONTACT_ID + " =?", new String[]{String.valueOf(contactId)}, null);
            if (c != null) {
                while (c.moveToNext()) {
                    String data = c.getString(c.getColumnIndexOrThrow(CommonDataKinds.Email.DATA));
                    if (!TextUtils.isEmpty(data))
                        emailAddresses.add(data);
                }
                c.close();
            }

            // Only the first matching raw contact's SYNC1 is kept; an exception is logged and
            // leaves the emails already read in place.
            c = cr.query(RawContacts.CONTENT_URI, new String[]{RawContacts.SYNC1},
                    RawContacts.ACCOUNT_TYPE + " =? AND " + RawContacts.CONTACT_ID + " =?", new String[]{"com.whatsapp", String.valueOf(contactId)}, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    whatsappId = c.getString(c.getColumnIndexOrThrow(RawContacts.SYNC1));
                }

                c.close();
            }
        } catch (Exception ex) {
            BaseApplication.e("Exception :" + ex);
        }
    }

    //查询联系人信息
    public final void lookupContact() {

        try {
            if (!PermissionUtils.checkPermissionGranted(context, Manifest.permission.READ_CONTACTS))
                return;


            if (!TextUtils.isEmpty(phoneNumber)) {
                // The number is URI-encoded and appended to the phone-lookup filter URI, which the
                // provider matches against stored numbers.
                Uri uri = Uri.withAppendedPath(
                        ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                        Uri.encode(phoneNumber));
                ContentResolver cr = context.getContentResolver();

                Cursor cursor = cr
                        .query(uri,
                                new String[]{
                                        ContactsContract.PhoneLookup.DISPLAY_NAME,
                                        ContactsContract.PhoneLookup._ID,
                                        ContactsContract.PhoneLookup.TYPE
                                }, null, null, null);

                if (cursor != null) {
                    // Only the first matching contact is used; later rows are ignored.
                    if (cursor.moveToNext()) {
                        try {
                            contactId = cursor.getLong(cursor
                                    .getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));

                            displayName = cursor
                                    .getString(cursor
                                            .getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME));

                            type = cursor.getInt(cursor
                                    .getColumnIndexOrThrow(ContactsContract.PhoneLookup.TYPE));

                            if (fullData)
                                loadExtras(cr);

                            AppLogger.info(toString());
                        } catch (IllegalArgumentException e) {
                            AppLogger.info("got IllegalArgumentException for phoneNumber:" + phoneNumber);
                        }
                    }
                    cursor.close();
                }
            }

        } catch (Exception ex) {
            BaseApplication.e("Exception :" + ex);
        }
    }

    public long getContactId() {
        return contactId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Uri getPhotoUri() {

        try {
            if (!PermissionUtils.checkPermissionGranted(context, Manifest.permission.READ_CONTACTS))
                return null;

            // Without a matched contact there is no id to build the photo URI from.
            if (contactId == -1)
                return null;

            try {
                // First checks that a photo data row exists for the contact, so no URI is built
                // for a contact without a photo.
                Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                        null,
                        ContactsContract.Data.CONTACT_ID + "=" + contactId + " AND "
                                + ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE + "'", null, null);
                if (cursor != null) {
                    if (!cursor.moveToFirst()) {
                        cursor.close();
                        return null; // no photo
                    }
                } else {
                    return null; // error in cursor process
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            // Appends the id and the photo directory to the contacts URI; for example, id 42 gives
            // a URI ending in contacts/42/photo.
            Uri person = ContentUris.withAppendedId(
                    ContactsContract.Contacts.CONTENT_URI, contactId);
            Uri photoUri = Uri.withAppendedPath(person, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);

            if (photoUri != null) {
                try {
                    // Decoding the bitmap confirms the photo can be opened, and only then is the
                    // URI returned; an IOException falls through to null.
                    Bitmap photo = MediaStore.Images.Media.getBitmap(context.getContentResolver(), photoUri);
                    if (photo != null)
                        return photoUri;
                } catch (IOException e) {
                }
            }
            return null;
        }
        catch (Exception ex) {
            BaseApplication.e("Exception ex");
        }
        return null;
    }

    public String getDisplayLabel() {
        // Example: with no display name, phone number "-1" gives "private phone", and "5551234"
        // gives the number itself.
        return !TextUtils.isEmpty(displayName) ? displayName : (isPrivateNumber() ? "private phone" : phoneNumber);
    }

    public boolean isPrivateNumber() {
        // An empty or null number and the exact strings "1", "-1", "2" and "-2" count as private;
        // TextUtils.isEmpty handles null before equals is reached.
        return TextUtils.isEmpty(phoneNumber) || phoneNumber.equals("1") || phoneNumber.equals("-1") || phoneNumber.equals("2") || phoneNumber.equals("-2");
    }

    /**
     * Static entry point used by the background thread; it reruns lookupContact on the given
     * instance.
     */
    public static void refresh(ContactLookup contactLookup) {
        contactLookup.lookupContact();
    }

    public static String readDisplayName(ContactLookup contactLookup) {
        return contactLookup.displayName;
    }

    @Override
    public String toString() {
        return "buildFullData:" + fullData + " , phoneNumber:" + phoneNumber + " , contactId: " + contactId + " , contactName:" + displayName + " , type:" + type + " , emailAddress:" + emailAddresses + " , whatsappId:" + whatsappId;
    }
}
