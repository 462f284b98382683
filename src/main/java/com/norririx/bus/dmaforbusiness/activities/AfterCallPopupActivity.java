/*
 * Shows a popup after a phone call or when a saved call reminder fires, so the user can call back,
 * send a message or schedule a reminder for the number. onCreate reads the number and a type code
 * from the launching intent. It fills the title, time and photo either from a stored CallListItem
 * (time-to-call) or from a contact lookup (the other types), and for short, unanswered and missed
 * calls it arms a 20-second auto-dismiss on the shared handler. Every action ends in closePopup,
 * which cancels that pending dismiss and deletes the stored item this popup was opened for, if
 * any. Reminders are written through createCallItemFor, which first deletes the items found for
 * the same number.
 */
package com.norririx.bus.dmaforbusiness.activities;

import android.Manifest;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.AlarmManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ui3.CallUtils;
import app.ui3.ContactLookup;
import app.ui3.SmsAction;

import com.norririx.bus.dmaforbusiness.data.CallListItem;

import app.core.AppBootstrap;
import app.core.AppLogger;

import dialogs.DateTimeDialog;

import io.objectbox.Box;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.resources2.AnimatorRes;
import app.resources2.LayoutRes;
import app.resources2.ResourceIds;
import app.resources2.StringResources;

public class AfterCallPopupActivity extends AppCompatActivity {

    public static int TYPE_MISSED_CALL     = 1;
    public static int TYPE_SHORT_CALL      = 2;
    public static int TYPE_TIME_TO_CALL    = 3;
    /**
     * Never assigned, so it holds Java's default 0, and an intent whose extraType is 0 selects the
     * unanswered-call title.
     */
    public static int TYPE_UNANSWERED_CALL;     // OutGoing calls that ended because the other line didn't answer the call


    public String phoneNumber;
    public long contactId;
    /**
     * Id of the stored reminder that opened this popup; it stays -1 except for TYPE_TIME_TO_CALL,
     * and closePopup deletes it only when it is 0 or more.
     */
    public long callItemId = -1;
    public String contactName;
    public Uri contactPhotoUri;
    public Box<CallListItem> callItemBox;
    /**
     * Created in onCreate; removeCallbacksAndMessages(null) clears everything on it, which is how
     * each action cancels the auto-dismiss.
     */
    public Handler handler;
    /**
     * 24-hour hours and minutes, e.g. a time of 2:05 pm shows as 14:05.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    public AnimatorSet outAnimator;
    public AnimatorSet inAnimator;
    /**
     * Set from the intent in onCreate; the auto-dismiss reads it to decide whether to post a
     * missed-call notification.
     */
    public int callType = -1;

    public final String getLogTag(){
        return AfterCallPopupActivity.class.getSimpleName();
    }

    /**
     * Posted 20 seconds after creation for short, unanswered and missed calls; it runs only if no
     * action has cleared the handler first.
     */
    public Runnable autoDismissRunnable = new Runnable() {
        @Override
        public void run() {
            //  Notification(s)
            if (callType == TYPE_MISSED_CALL) {
                // For a missed call it saves an item whose scheduled time is -1, using the name
                // and number gathered in onCreate, before notifying.
                CallListItem item = createCallItemFor(-1L);
                CallUtils.showMissedCallNotification(AfterCallPopupActivity.this, item.getDisplayName(), item.getPhoneNumber(), false);
            }
            closePopup();
        }
    };

    /**
     * Must run before processReminder, which starts these sets; onCreate calls it.
     */
    public final void loadAnimators(){
        outAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, AnimatorRes.out_animation);
        inAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, AnimatorRes.in_animation);
    }

    /**
     * Builds a reminder from the contact fields set in onCreate, with eventDateTimeLong as its
     * scheduled time, and returns it after saving it to callItemBox.
     */
    public final CallListItem createCallItemFor(long eventDateTimeLong) {

        CallListItem callListItem = new CallListItem();
        callListItem.setDisplayName(contactName);
        callListItem.setPhoneNumber(phoneNumber);
        if(contactPhotoUri != null){
            callListItem.setImageUriStr(contactPhotoUri.toString());
        }
        callListItem.setContactId(contactId);
        callListItem.setDateTime(eventDateTimeLong);

        // Remove any earlier items for the same number
        long callItemIdArr[] = CallListItem.findIdsForNumber(callItemBox, phoneNumber);

        // A null result means there is nothing to delete.
        if(callItemIdArr != null){
            for(int i = 0; i < callItemIdArr.length; i++){
                CallListItem.deleteItem(getApplicationContext(), callItemBox, callItemIdArr[i]);
            }
        }

        // Date & time when the entity was inserted to the database
        callListItem.setEventDateTime(System.currentTimeMillis());
        // Save the new Fixed time reminder
        CallListItem.saveItem(getApplicationContext(), callItemBox, callListItem);

        // actionEditReminder reads the id of this returned item to open its edit screen.
        return callListItem;
    }

    public final void closePopup(){
        // Delete this, we don't need it anymore
        if(callItemId >= 0) {
            callItemBox.remove(callItemId);
        }
        // Cancels the pending auto-dismiss so it cannot run after the activity has finished.
        handler.removeCallbacksAndMessages(null);
        finish();
        // Called right after finish so the popup closes with a fade instead of the default
        // transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void actionRemindFiveMin(View v){
        // Scheduled 10 * 60,000 = 600,000 ms after now, and the SMS sent to the number states the
        // same ten minutes.
        CallListItem callListItem = createCallItemFor(System.currentTimeMillis() + (10 * DateUtils.MINUTE_IN_MILLIS)) ;
        CallUtils.showReminderCreatedToast(this, callListItem);
        CallUtils.sendSmsInBackground(this, callListItem.getPhoneNumber(), "I'll call you in 10 minutes", getLogTag(), SmsAction.SMS_AFTER_CALL);
        closePopup();
    }

    public void actionRemindOneHour(View v){
        // AlarmManager.INTERVAL_HOUR is 3,600,000 ms, so the reminder is due one hour from now.
        CallListItem callListItem = createCallItemFor(System.currentTimeMillis() + (AlarmManager.INTERVAL_HOUR)) ;
        CallUtils.showReminderCreatedToast(this, callListItem);
        CallUtils.sendSmsInBackground(this, callListItem.getPhoneNumber(), "I'll call in one hour", getLogTag(), SmsAction.SMS_AFTER_CALL);
        closePopup();
    }

    /**
     * Cancelling the picker closes the popup without saving; picking a date saves a reminder at
     * that time and opens its edit screen.
     */
    public void actionEditReminder(View v){

        DateTimeDialog dateTimePicker = new DateTimeDialog(this);
        dateTimePicker.setListener(new DateTimeDialog.Listener() {
            @Override
            public void onCancel() {
                closePopup();
            }

            @Override
            public void onDateSet(Date date) {
                //  Create reminder
                CallListItem fixedTimeCallItem = createCallItemFor(date.getTime()) ;
                CallUtils.showReminderCreatedToast(AfterCallPopupActivity.this, fixedTimeCallItem);

                // Now show the edit activity for the new reminder
                Intent intentEdit = new Intent(AfterCallPopupActivity.this, EditReminderActivity.class);
                intentEdit.putExtra("itemId", fixedTimeCallItem.getId());
                intentEdit.putExtra("showSMSCheckbox", true);
                intentEdit.putExtra("putSMSChecked", true);
                startActivity(intentEdit);

                // The edit screen was already started, so closing the popup here does not stop it
                // from opening.
                closePopup();
            }
        });
        dateTimePicker.show();
    }

    /**
     * Cancels the auto-dismiss so the popup stays while the user chooses a reminder, then animates
     * the contact actions out and the reminder actions in.
     */
    public void processReminder(View v){
        handler.removeCallbacksAndMessages(null);

        LinearLayout contactActionsLayout = findViewById(ResourceIds.afterCall_contactActionsLayout);
        LinearLayout reminderActionsLayout = findViewById(ResourceIds.afterCall_reminderActionsLayout);
        outAnimator.setTarget(contactActionsLayout);
        inAnimator.setTarget(reminderActionsLayout);
        outAnimator.start();
        inAnimator.start();
    }

    public void actionCall(View v){
        handler.removeCallbacksAndMessages(null);   // The user reacted, so drop the pending auto-dismiss

        // With no number nothing is dialed, but the popup still closes.
        if(!TextUtils.isEmpty(phoneNumber)) {

            Uri phoneUri = Uri.parse("tel:" + phoneNumber);
            Intent   callIntent = new Intent(Intent.ACTION_CALL, phoneUri);
            // ACTION_CALL needs CALL_PHONE, so without it the intent falls back to ACTION_DIAL,
            // which opens the dialer with the number filled in for the user to confirm.
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                callIntent = new Intent(Intent.ACTION_DIAL, phoneUri);
            }
            callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(callIntent);
        }
        closePopup();
    }

    public void actionMessage(View v){
        handler.removeCallbacksAndMessages(null);   // The user reacted, so drop the pending auto-dismiss
        if(!TextUtils.isEmpty(phoneNumber)) {
            // The smsto: URI opens a messaging app already addressed to the number.
            Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + phoneNumber));
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(sendIntent);
        }
        closePopup();
    }

    //
    // Click handler that closes the popup
    //
    public void finish(View v) {
        closePopup();
    }

    /**
     * Back goes through closePopup too, so the pending dismiss is cancelled and a stored reminder
     * item is removed.
     */
    @Override
    public void onBackPressed() {
        closePopup();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any postDelayed below and used by every action method.
        handler = new Handler();
        callItemBox = AppBootstrap.getBoxStore().boxFor(CallListItem.class);
        setContentView(LayoutRes.activity_after_call_popup);

        // On API 35 and above the root layout fits system windows so content stays clear of the
        // system bars.
        if(Build.VERSION.SDK_INT >= 35){
            View decorView = findViewById(ResourceIds.root_layout);
            decorView.setFitsSystemWindows(true);
        }

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        loadAnimators();

        // Request permissions we might need
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

            // Request code 333 is only passed along; onRequestPermissionsResult below just defers
            // to the superclass.
            ActivityCompat.requestPermissions(
                    this,
                    new String[] {
                            Manifest.permission.READ_CALL_LOG,
                            Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.CALL_PHONE,
                                    Manifest.permission.READ_CONTACTS
                    },
                    333);
        }

        Intent thisIntent = getIntent();
        phoneNumber = thisIntent.getStringExtra("extraPhoneNumber");
        // -2 marks a missing extra; it matches no type, so the title stays empty and only the time
        // and contact id are filled in.
        int type = thisIntent.getIntExtra("extraType", -2);

        AppLogger.info("Activity got values phoneNumber=" + phoneNumber + " type=" + type);

        if(type == -1){
            finish();
        }
        // Kept for autoDismissRunnable, which checks it when the 20 seconds pass.
        callType = type;    // For Later

        String title = "";
        if(type == TYPE_SHORT_CALL) {
            title = getString(StringResources.short_call_with_label) + " ";
            handler.postDelayed(autoDismissRunnable, 20000);
        }

        if(type == TYPE_UNANSWERED_CALL){
            title = getString(StringResources.unanswered_call_to_label) + " ";
            handler.postDelayed(autoDismissRunnable, 20000);
        }

        if(type == TYPE_MISSED_CALL) {
            title = getString(StringResources.missed_call_from_label) + " ";
            handler.postDelayed(autoDismissRunnable, 20000);
        }

        if(type == TYPE_TIME_TO_CALL){
            // Time-to-call arms no auto-dismiss; its details come from the stored item named by
            // callItemId.
            title = getString(StringResources.time_to_call_label);
            callItemId = thisIntent.getLongExtra("callItemId", -1);
            CallListItem found = callItemBox.get(callItemId);
            // If no item is found, the title is just the label and the hour field keeps its layout
            // text.
            if(found != null) {
                contactPhotoUri = found.getImageUri();
                contactId = found.getContactId();
                contactName = found.getDisplayName();

                // Falls back to the number when the item has no name; a note goes on its own line
                // below.
                title += " " + (TextUtils.isEmpty(contactName) ? found.getPhoneNumber() : contactName);
                if(!TextUtils.isEmpty(found.getNote())){
                    title += "\n" + found.getNote();
                }

                if(contactPhotoUri != null) {
                    ImageView contactImageView = findViewById(ResourceIds.afterCall_contact);
                    contactImageView.setImageURI(contactPhotoUri);
                }

                TextView hourTV = findViewById(ResourceIds.afterCall_hourTV);
                // Shows the reminder's scheduled time rather than the current time.
                hourTV.setText(timeFormat.format(new Date(found.getDateTime())));

            }
        } else {
            ContactLookup contactLookup = new ContactLookup(getApplicationContext(), phoneNumber, true);

            // Name, label and photo are filled only for a recognised type, i.e. when a title label
            // was set above.
            if (!"".equals(title)) {
                contactName = contactLookup.getDisplayName();
                title += contactLookup.getDisplayLabel();

                // Is a "known contact"? Beautify the user experience a little bit
                contactPhotoUri = contactLookup.getPhotoUri();
                if (contactPhotoUri != null) {
                    Bitmap contactImage = null;
                    try {
                        // Decoding the bitmap checks that the photo can be read; the view is then
                        // set from the URI, and an IOException leaves the default image.
                        contactImage = MediaStore.Images.Media.getBitmap(getContentResolver(), contactPhotoUri);
                        if (contactImage != null) {
                            ImageView contactImageView = findViewById(ResourceIds.afterCall_contact);
                            contactImageView.setImageURI(contactPhotoUri);
                        }
                    } catch (IOException e) {
                        // The photo could not be loaded; keep the default image
                    }
                }
            }


            // Show the current time
            TextView hourTV = findViewById(ResourceIds.afterCall_hourTV);
            hourTV.setText(timeFormat.format(new Date(System.currentTimeMillis())));

            // Kept even when the title is empty, so createCallItemFor can attach it to any
            // reminder saved later.
            contactId = contactLookup.getContactId();
        }

        TextView titleTV = findViewById(ResourceIds.afterCall_title);

        // For a missed call this reads as the missed-call label, a space, then the contact's
        // display label.
        titleTV.setText(title);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Nothing beyond the superclass handles the result; actionCall copes with a missing
        // CALL_PHONE grant by dialing instead.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
