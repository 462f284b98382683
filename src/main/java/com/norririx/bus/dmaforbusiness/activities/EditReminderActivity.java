/*
 * Drives the screen where a call-back reminder is created or edited: the user gives a phone number
 * (typed, picked from contacts or chosen from a call log list), a future date and time, a note
 * (typed or dictated) and an optional SMS to the callee. Text watchers and picker listeners write
 * straight into the shared reminderItem and flag edited, while picked contacts, call log choices
 * and speech come back through onActivityResult, keyed by request codes 199, 201 and 1. Saving,
 * from the save button or the home arrow, runs validateAndSave, which checks the item, deletes
 * stored items with the same number, writes the new one to the ObjectBox box and may send an SMS.
 * onCreate has to assign callItemBox, noteEdit and dateTimePicker before the watchers fire, since
 * those callbacks read them.
 */
package com.norririx.bus.dmaforbusiness.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.norririx.android.dmaanimations2.utils.InAppUpdateApiActivity;
import com.norririx.bus.dmaforbusiness.data.CallListItem;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.github.florent37.singledateandtimepicker.widget.WheelDayPicker;
import com.wickerlabs.calls.CallLogsActivity;

import app.core.AppBootstrap;
import app.databinding.EditReminderBinding;
import dialogs.ConfirmDialog;
import dialogs.DateTimeDialog;
import app.resources2.ResourceIds;
import app.resources2.StringResources;
import app.ui3.ActionCallback;
import app.ui3.CallUtils;
import app.ui3.ContactLookup;
import app.ui3.LifecycleEvent;
import app.ui3.SmsAction;

import io.objectbox.Box;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;
import org.fenberex.norririx.app.InjectingRef;
import org.fenberex.norririx.webview.ProfilePlugin;

/**
 * Implements the touch listener so that touching the background, toolbar or picker hides the soft
 * keyboard.
 */
public class EditReminderActivity extends InAppUpdateApiActivity
        implements View.OnTouchListener{

    public EditReminderBinding binding;

    private static final String LOG_TAG = "EditReminderActivity";

    /**
     * Stays null until it is loaded by the itemId extra or created lazily by the phone watcher or
     * the wheel listener; every save path reads it.
     */
    public CallListItem reminderItem = null;

    public SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM HH:mm");

    public EditText noteEdit = null;

    public SingleDateAndTimePicker dateTimePicker = null;

    public Box<CallListItem> callItemBox;

    /**
     * Set by note edits and date changes but not by phone edits; it only decides whether
     * validateAndSave shows the reminder-created toast.
     */
    public boolean edited;

    /**
     * Holds the note text from just before speech input cleared the field, so it can be restored
     * if recognition returns nothing.
     */
    private String noteBeforeSpeech;

    public class NoteTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Typing before any item exists is not stored here, but validateAndSave copies the
            // field text into the item again before saving.
            if(reminderItem != null){
               reminderItem.setNote(s.toString());
               edited = true;
            }
        }
    }

    public class PhoneTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit, even one that empties the field, creates an item, so reminderItem is
            // non-null from the first keystroke on.
            if(reminderItem == null){
                reminderItem = new CallListItem();
            }
            reminderItem = updateItemPhone(EditReminderActivity.this, s.toString(), reminderItem);

            if(reminderItem != null) {
                // applyPhoneNumber leaves the item untouched for empty input, so the old number
                // would stay; for example, deleting all digits of a stored number only clears it
                // here.
                if (s.length() == 0) {
                    reminderItem.setPhoneNumber("");
                }
                // The label shows the resolved contact name when the lookup found one, else the
                // number itself.
                if (TextUtils.isEmpty(reminderItem.getDisplayName())) {
                    ((TextView) findViewById(ResourceIds.contact_name)).setText(reminderItem.getPhoneNumber());
                } else {
                    ((TextView) findViewById(ResourceIds.contact_name)).setText(reminderItem.getDisplayName());
                }
            }
        }
    }

    /**
     * Resolves the number through ContactLookup and fills in name, number, photo URI and contact
     * id, so the stored number is the lookup's result rather than the raw input. On empty input it
     * returns item as given, which may be null.
     */
    public CallListItem applyPhoneNumber(String phoneNumber, CallListItem item){
        if(!TextUtils.isEmpty(phoneNumber)) {
            AppBootstrap.getBoxStore().boxFor(CallListItem.class);

            ContactLookup contactLookup = new ContactLookup(this, phoneNumber, true);
            if (item == null) {
                item = new CallListItem();
            }
            item.setDisplayName(contactLookup.getDisplayName());
            item.setPhoneNumber(contactLookup.getPhoneNumber());
            // Checks the reminderItem field, not item; for a new reminder with no time yet, the
            // current wheel value (by default now plus five minutes) becomes its time.
            if(reminderItem == null || reminderItem.getDateTime() == null || reminderItem.getDateTime() < 0){
                item.setDateTime(getPickedDateMillis());
            }
            if(contactLookup.getPhotoUri() != null) {
                item.setImageUriStr(contactLookup.getPhotoUri().toString());
            } else {
                item.setImageUriStr(null);
            }
            item.setContactId(contactLookup.getContactId());
        }
        return item;
    }

    /**
     * Epoch milliseconds of the wheel's current value; it needs dateTimePicker, which onCreate
     * assigns.
     */
    public long getPickedDateMillis(){
        return dateTimePicker.getDate().getTime();
    }

    @Override
    public View createContentView(){
        binding = EditReminderBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public String getLogTag(){
        return LOG_TAG;
    }

    public void actionEditContact(View view){
        sendClickToGa("getContactFromContactList");
        Intent pickContact =
                new Intent(Intent.ACTION_PICK);
        // The phone MIME type makes the picker return a phone data row, whose number column is
        // read when code 199 comes back.
        pickContact.setType("vnd.android.cursor.dir/phone_v2");
        startActivityForResult(pickContact, 199);
    }

    public void actionContactFromCallLog(View view){
        sendClickToGa("getContactFromCallLog");
        // Code 201 comes back with the chosen number in the "phoneNumber" extra.
        Intent chooseFromCallLog = new Intent(this, CallLogsActivity.class);
        startActivityForResult(chooseFromCallLog, 201);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,
                resultCode,
                data);
        // Code 2 is the contacts permission request code used by requestContactsPermission.
        if(requestCode == 2){
            if (reminderItem != null) {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_CONTACTS)
                        == PackageManager.PERMISSION_GRANTED) {
                    CallListItem.resolveContactInfo(reminderItem, getApplication());
                }
            }
        }
        if(requestCode == 201 || requestCode == 199) {
            // When code 201 returns no data the number stays empty, so applyPhoneNumber changes
            // nothing and the views just refresh from the current item.
            String choosedNumber = "";
            if(requestCode == 201) {
                if (data != null) {
                    choosedNumber = data.getStringExtra
                            ("phoneNumber");
                }
            } else {
                if(data != null){
                    Uri contact = data.getData();
                    // A cancelled contact pick returns here and leaves the reminder as it was.
                    if(contact == null){
                        return;
                    }
                    String[] projection = new String[]{Phone.NUMBER};
                    Cursor cursor = getContentResolver().query(contact, projection, null, null, null);
                    // Only the first row of the returned contact is read.
                    if (cursor != null && cursor.moveToFirst()) {
                        int column = cursor.getColumnIndex(Phone.NUMBER);
                        choosedNumber = cursor.getString(column);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                } else{
                    return;
                }
            }
            reminderItem = applyPhoneNumber(choosedNumber, reminderItem);
            updateContactName();
        }
        if (requestCode == 1){
            // The first recognised phrase replaces the note. Setting the text fires
            // NoteTextWatcher, so the item's note follows. On cancel the note cleared before
            // launch is put back.
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<String> result = data
                        .getStringArrayListExtra
                                (RecognizerIntent.EXTRA_RESULTS);
                noteEdit.setText(result.get(0));
            } else if (noteBeforeSpeech != null) {
                noteEdit.setText(noteBeforeSpeech);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant of the code 2 contacts request fills in the name and photo of an item that was
        // already loaded.
        if (requestCode == 2 && reminderItem != null
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            CallListItem.resolveContactInfo(reminderItem, getApplication());
        }
    }

    public void saveItem(View view){
        sendClickToGa("save");
        // The screen closes only on a successful save; a failed check leaves it open with a toast.
        if(validateAndSave()) {
            finish();
        }
    }

    /**
     * Prefix passed with the SMS that validateAndSave sends.
     */
    public String getSmsTagPrefix(){
        return "EditReminderActivity_";
    }

    /**
     * Returns true only when overlays may be drawn and the stored "isDigitalAssistantActivated"
     * flag is true, which it is by default when the flag is missing. Otherwise it shows a confirm
     * dialog and returns false; confirming enables the assistant or opens overlay settings, and
     * the user then has to save again.
     */
    public static boolean checkDigitalAssistant(final Context context){
        JSONObject preferences = ProfilePlugin.loadPrefs(context,"DMA Start");
        boolean isActivated = preferences.optBoolean("isDigitalAssistantActivated", true);
        // Settings.canDrawOverlays exists from API 23; earlier versions grant the overlay
        // permission at install.
        if(Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context)){
            if(!isActivated){
                new ConfirmDialog(
                        context,
                        new ConfirmDialog.Listener() {
                            @Override
                            public void onConfirm() {
                                DigitalAssistantActivity.Companion.setAssistantEnabled(context, true);
                                Toast.makeText(context,
                                        StringResources.da_activated,
                                        Toast.LENGTH_LONG).show();
                            }
                        },
                        StringResources.enable_da_to_work_correctly
                ).show();
                return false;
            }
        } else {

            new ConfirmDialog(
                    context,
                    new ConfirmDialog.Listener() {
                        @RequiresApi(Build.VERSION_CODES.M)
                        @Override
                        public void onConfirm() {
                            Intent settingsIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + context.getPackageName()));
                            context.startActivity(settingsIntent);
                        }
                    },
                    StringResources.digital_assistant_is_off
            ).show();
            return false;
        }
        return true;
    }

    public boolean validateAndSave(){
        // The checks run in order, and each failure shows a toast and returns false before
        // anything is written.
        if(reminderItem == null){
            Toast.makeText(getApplicationContext(), StringResources.provide_phone_number, Toast.LENGTH_LONG).show();
            return false;
        }
        if(TextUtils.isEmpty(reminderItem.getPhoneNumber())) {
            Toast.makeText(getApplicationContext(), StringResources.provide_phone_number, Toast.LENGTH_LONG).show();
            return false;
        }
        // The time must still be in the future when saving, so a reminder set for 10:00 but saved
        // at 10:01 is rejected.
        if(reminderItem.getDateTime() == null || (reminderItem.getDateTime() < System.currentTimeMillis())){
            Toast.makeText(getApplicationContext(), StringResources.provide_date_time, Toast.LENGTH_LONG).show();
            return false;
        }

        // The assistant check comes after the field checks, so its dialogs appear only for
        // otherwise valid reminders.
        if(!checkDigitalAssistant(this)){
            return false;
        }

        CheckBox checkBox = (CheckBox) findViewById(ResourceIds.send_sms_checkbox);
        if(reminderItem != null){
            // The smsSent flag follows the checkbox even when SEND_SMS is not granted and no
            // message goes out.
            reminderItem.setSmsSent(checkBox.isChecked() && reminderItem.getDateTime() != null);
            reminderItem.setNote(noteEdit.getText().toString());
        }
        CallListItem savedItem = replaceExistingItems(reminderItem);
        if(edited) {
            CallUtils.showReminderCreatedToast(this, savedItem);
        }
        // The SMS is sent only if SEND_SMS is already granted; the text is the call_you_at_time
        // string, a space, and the formatted reminder time.
        if(checkBox.isChecked()){
            if(reminderItem != null && reminderItem.getDateTime() != null) {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.SEND_SMS)
                        == PackageManager.PERMISSION_GRANTED) {
                    String message = getString(StringResources.call_you_at_time) + " " + CallUtils.formatCallbackTime(this, reminderItem.getDateTime());

                    CallUtils.sendSmsInBackgroundWithCallback(this, reminderItem.getPhoneNumber(), message, getSmsTagPrefix(), SmsAction.SMS_CREATE_REMINDER, new ActionCallback() {
                        @Override
                        public void onAction() {
                            CallUtils.showReminderSentToast(EditReminderActivity.this, reminderItem);
                        }

                        @Override
                        public void onError(String error) {

                        }
                    });
                }
            }
        }
        return true;
    }

    /**
     * Requests SEND_SMS under code 1; onRequestPermissionsResult acts only on code 2, so a grant
     * takes effect at the next save.
     */
    public void checkSMSPermission(View view){
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS)
                != PackageManager.PERMISSION_GRANTED){
            Toast.makeText(this, StringResources.allow_sms_permission_toast, Toast.LENGTH_LONG).show();
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.SEND_SMS},
                    1
            );
        }
    }

    public void actionEditDateTime(View view){
        DateTimeDialog dateTimePickerDialog = new DateTimeDialog(this);

        Calendar calendar = Calendar.getInstance();

        // The dialog opens at the stored time when it is positive, otherwise at the current
        // moment.
        if(reminderItem != null && reminderItem.getDateTime() != null && reminderItem.getDateTime() > 0){
            calendar.setTime(new Date(reminderItem.getDateTime()));
        } else {
            calendar.setTime(new Date(System.currentTimeMillis()));
        }

        dateTimePickerDialog.setInitialDate(calendar);

        dateTimePickerDialog.setListener(new DateTimeDialog.Listener() {
            @Override
            public void onDateSet(Date date) {
                // Unlike the wheel listener, this only updates an existing item; it also reveals
                // the SMS option without checking it.
                if(reminderItem != null) {
                    reminderItem.setDateTime(date.getTime());
                    edited = true;
                    showSmsOptionsFor(EditReminderActivity.this, false);
                }
            }

            @Override
            public void onCancel() {
            }
        });
        dateTimePickerDialog.show();
    }

    // Removes every stored reminder for the same phone number before saving the new one.
    public CallListItem replaceExistingItems(CallListItem item){
        // A null result means no stored item has this number.
        long[] ids = CallListItem.findIdsForNumber(callItemBox, item.getPhoneNumber());

        if(ids != null){
            for(int i = 0; i < ids.length; i++){
                CallListItem.deleteItem(getApplicationContext(), callItemBox, ids[i]);
            }
        }
        CallListItem.saveItem(getApplicationContext(), callItemBox, item);
        // Returns the same instance that was passed in and saved.
        return item;
    }

    public void cancelItem(View view){
        sendClickToGa("cancel");
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        sendEventToGa(LifecycleEvent.start.name(),
                LifecycleEvent.onCreate.name());
        super.onCreate(savedInstanceState);

        // From API 35 apps are drawn edge to edge, so the root asks for system-bar insets as
        // padding.
        if (Build.VERSION.SDK_INT >= 35) {
            binding.getRoot().setFitsSystemWindows(true);
        }

        // The result arrives in onRequestPermissionsResult under code 2.
        requestContactsPermission();

        callItemBox = AppBootstrap.getBoxStore().boxFor(CallListItem.class);

        // Touches on these views reach onTouch, which hides the keyboard.
        findViewById(ResourceIds.main_content).setOnTouchListener(this);
        findViewById(ResourceIds.toolbar).setOnTouchListener(this);
        findViewById(ResourceIds.main_linear_layout).setOnTouchListener(this);
        findViewById(ResourceIds.date_time_picker).setOnTouchListener(this);

        Toolbar toolbar = (Toolbar) findViewById(ResourceIds.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        noteEdit = (EditText) findViewById(ResourceIds.edit_note);

        // The extras are: itemId, where a positive value loads that stored reminder;
        // showSMSCheckbox, which reveals the SMS option; and putSMSChecked, which also ticks it.
        if(getIntent().getExtras() != null){
            long mbId = getIntent().getExtras().getLong("itemId");
            boolean initialSetup = getIntent().getBooleanExtra("showSMSCheckbox", false);
            boolean setupValue = getIntent().getBooleanExtra("putSMSChecked", false);
            if(initialSetup){
                showSmsOptions(setupValue);
            }
            if(mbId > 0){
                reminderItem = callItemBox.get(mbId);
            }
            if(reminderItem != null) {
                // The note is set before NoteTextWatcher is attached, so loading it does not mark
                // the item edited.
                noteEdit.setText(reminderItem.getNote());
            }
        }

        ImageView installSpeechButton = (ImageView) findViewById(
                ResourceIds.btnSpeak);
        installSpeechButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendClickToGa("btnSpeechNote");
                // Speech uses the "dma_language" preference when set, else the device locale.
                String programLang = InjectingRef.getApplicationInstance(getApplicationContext()).getPreferences().getString("dma_language", null);
                Locale defaultLocale = TextUtils.isEmpty(programLang) ? Locale.getDefault() : new Locale(programLang);

                Intent speechIntent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, defaultLocale.getLanguage());
                try {
                    // The note is saved and cleared only after the launch succeeds; without a
                    // recognizer the exception skips both lines and the note stays.
                    startActivityForResult(speechIntent, 1);
                    noteBeforeSpeech = getNoteEdit(EditReminderActivity.this).getText().toString();
                    getNoteEdit(EditReminderActivity.this).setText("");
                } catch (ActivityNotFoundException e) {
                    Toast t = Toast.makeText(getApplicationContext(),
                            StringResources.your_device_doesnt_support_speech_to_text,
                            Toast.LENGTH_SHORT);
                    t.show();
                }
            }
        });

        // Resets the flag so that only changes the user makes after setup count.
        edited = false;

        noteEdit.addTextChangedListener(new NoteTextWatcher());

        EditText contactInput = (EditText) findViewById(ResourceIds.contact_name_edit);
        contactInput.addTextChangedListener(new PhoneTextWatcher());

        dateTimePicker = (SingleDateAndTimePicker)findViewById(ResourceIds.date_time_picker);

        // The wheels move in five-minute steps.
        dateTimePicker.setStepMinutes(5);
        WheelDayPicker daysPicker = (WheelDayPicker) findViewById(ResourceIds.daysPicker);
        if(daysPicker != null) {
            daysPicker.setItemAlign(0);
        }

        final Calendar calendar = Calendar.getInstance();

        // One value, now plus five minutes, is both the default time for a new reminder and the
        // earliest time the wheel allows; opened at 14:02, the earliest is 14:07.
        calendar.add(Calendar.MINUTE, 5);

        if(reminderItem != null && reminderItem.getDateTime() != null && reminderItem.getDateTime() > 0) {
            dateTimePicker.setDefaultDate(new Date(reminderItem.getDateTime()));
        } else {
            dateTimePicker.setDefaultDate(calendar.getTime());
        }

        dateTimePicker.setIsAmPm(false);

        dateTimePicker.setMinDate(calendar.getTime());
        // Turning the wheel creates an item when none exists, so an item can have a time but no
        // number; validateAndSave then rejects it for the missing number.
        dateTimePicker.addOnDateChangedListener(new SingleDateAndTimePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(String displayed, Date date) {
                if(reminderItem == null){
                    reminderItem = new CallListItem();
                }
                reminderItem.setDateTime(date.getTime());
                edited = true;
            }
        });

        // Writing the number into the editable field fires PhoneTextWatcher, which resolves the
        // contact again for a loaded reminder.
        updateContactName();

        // Always makes the SMS option visible; passing false leaves any tick set from the extras.
        showSmsOptions(false);
    }

    /**
     * It can only tick the box, never clear it.
     */
    public void showSmsOptions(boolean check){
        findViewById(ResourceIds.send_sms_on_change).setVisibility(View.VISIBLE);
        if(check) {
            ((CheckBox)findViewById(ResourceIds.send_sms_checkbox)).setChecked(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()) {
            case android.R.id.home: {
                sendClickToGa("menu_home");
                // The home arrow saves like the save button and closes only on success; the event
                // is then still passed to the superclass.
                if(validateAndSave()) {
                    finish();
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static wrappers let the anonymous and inner listener classes reach these instance members.
     */
    public static void showSmsOptionsFor(EditReminderActivity activity, boolean check) {
        activity.showSmsOptions(check);
    }

    public static EditText getNoteEdit(EditReminderActivity activity) {
        return activity.noteEdit;
    }

    public static CallListItem updateItemPhone(EditReminderActivity activity, String phoneNumber, CallListItem item) {
        return activity.applyPhoneNumber(phoneNumber, item);
    }

    public static boolean setEdited(EditReminderActivity activity, boolean b) {
        return activity.edited = b;
    }

    /**
     * Shows the contact name in the label and the number in the editable field; with no item the
     * views are left as they are.
     */
    public void updateContactName() {
        if(reminderItem != null) {
            ((TextView) findViewById(ResourceIds.contact_name)).setText(reminderItem.getDisplayName());
            ((TextView) findViewById(ResourceIds.contact_name_edit)).setText(reminderItem.getPhoneNumber());
        }
    }

    public void requestContactsPermission(){
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.READ_CONTACTS},
                    2
            );
        }
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

    public void hideSoftKeyboard(View view) {
        InputMethodManager inputMethodManager =(InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        hideSoftKeyboard(v);
        return false;
    }
}
