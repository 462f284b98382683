/*
 * Shows a full-screen fake incoming call for a stored call reminder, playing the default ringtone
 * and vibrating until the user answers, dismisses or snoozes, or until the hang-up timer fires.
 * onCreate reads the caller details and timings from the intent extras, loads the matching
 * CallListItem from the ObjectBox store, saves the audio state, mutes music, and wires the swipe,
 * sound-off and snooze controls. Answering can play a voice clip and then, after the given
 * duration, launches a real call and deletes the item. The reminder buttons save a new dated item
 * through createReminder and may send an SMS. onDestroy restores the audio state, releases the
 * wake lock and posts a missed-callback notification when the call was not handled.
 */
package com.norririx.bus.dmaforbusiness.activities;

import com.norririx.android.dmaanimations2.FloatingWidgetService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.preference.PreferenceManager;

import com.norririx.bus.dmaforbusiness.data.CallListItem;
import com.norririx.ui.SwipeButton;

import app.core.AppBootstrap;
import app.resources2.AnimRes;
import app.resources2.DrawableIds;
import app.resources2.LayoutRes;
import app.resources2.ResourceIds;
import app.resources2.StringResources;
import app.ui3.CallUtils;
import app.ui3.LifecycleEvent;
import app.ui3.RepeatTouchHelper;
import app.ui3.ServiceStopReason;
import app.ui3.SmsAction;
import app.ui3.UtilsKt;

import io.objectbox.Box;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.fenberex.norririx.app.BaseApplication;

import events.AfterCallEvent;
import reminders.ReminderType;
import swipe.SwipeListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements RepeatTouchHelper.Listener so the plus and minus buttons can report new snooze minute
 * values.
 */
public class FakeRingerActivity extends AppCompatActivity implements RepeatTouchHelper.Listener {
    public AudioManager audioManager;
    /**
     * Set by both swipe outcomes; onDestroy reads it to skip the missed-callback notification.
     */
    public boolean callHandled;

    public final Handler handler = new Handler();

    /**
     * Read in onCreate before any muting, and written back to AudioManager in onDestroy.
     */
    public int ringerMode;
    public int ringVolume;
    public int musicVolume;
    public CallListItem callListItem;
    public boolean isDemo;
    public Animation shakeAnimation;
    public SwipeButton swipeButton;
    public View soundOffButton;
    public TextView snoozeLabel;
    public View snoozeButton;
    /**
     * Becomes true when plus or minus changes the snooze value. While it is true, hangUpRunnable
     * does not finish, back is allowed, and onDestroy posts no missed-callback notification. Only
     * the one-shot task posted a second after onCreate clears it, so any later change stays in
     * effect.
     */
    public boolean snoozeChanged;

    public String number;
    public String name;
    public String contactImage;
    public String note;
    public String voice;
    public Ringtone ringtone;
    public Vibrator vibrator;
    public PowerManager.WakeLock wakeLock;
    public MediaPlayer mediaPlayer;

    // Hangs up after the configured delay unless the snooze time was just changed
    public final Runnable hangUpRunnable = new Runnable() {
        @Override
        public void run() {
            Intent svcIntent = new Intent(getApplicationContext(), FloatingWidgetService.class);
            stopService(svcIntent);
            if (!snoozeChanged) {
                finish();
            }
        }
    };

    /**
     * Seconds to wait after answering before the real call starts; the delay adds 200 ms, so 3
     * gives 3200 ms.
     */
    public int duration;
    public long itemId = -1;
    /**
     * Starts at 10 and is given to the helper as its initial value; setSnoozeMinutes updates it.
     */
    public long snoozeMinutes = 10;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        try {
            // Window features must be requested before setContentView, so this runs first.
            getWindow().requestFeature(Window.FEATURE_ACTION_BAR);

            super.onCreate(savedInstanceState);

            // Paired with the unregister in onDestroy; registration lets AfterCallEvent close the
            // screen.
            EventBus.getDefault().register(this);
            setContentView(LayoutRes.activity_fake_ringer);
            // From API 35 the content is drawn edge to edge by default, so the root view is asked
            // to pad itself for the system bars.
            if (Build.VERSION.SDK_INT >= 35) {
                findViewById(ResourceIds.main).setFitsSystemWindows(true);
            }

            Window win = getWindow();

            final Bundle mIncomingNumberBundle = getIntent().getExtras();

            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // A proximity wake lock turns the screen off when the phone is held against the face.
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
                    "com.norririx.bus.dmaforbusiness.activities.FakeRinderActivity:TAG");

            wakeLock.acquire();

            ringerMode = audioManager.getRingerMode();
            ringVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
            musicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            name = mIncomingNumberBundle.getString("name");
            contactImage = mIncomingNumberBundle.getString("contactImage");
            note = mIncomingNumberBundle.getString("note");
            voice = mIncomingNumberBundle.getString("voice", "");
            // A missing key gives 0, which makes the post-answer delay only 200 ms.
            duration = mIncomingNumberBundle.getInt("duration");
            number = mIncomingNumberBundle.getString("number");
            // Without an id the item lookup uses -1, and callListItem can then be null.
            // shouldSendSms checks for that, and createReminder falls back to the intent values.
            itemId = mIncomingNumberBundle.getLong("id", -1);
            isDemo = mIncomingNumberBundle.getBoolean("FakeRingerActivity_demo", false);

            callListItem = AppBootstrap.getBoxStore().boxFor(CallListItem.class).get(itemId);

            // Seconds until the screen hangs up by itself; 30 gives a 30000 ms delay, and a
            // missing key gives 0, so the hang-up is posted to run at once.
            int hangUpAfter = mIncomingNumberBundle.getInt("hangUpAfter");

            // These flags let the screen show over the lock screen and wake the display, like a
            // real incoming call.
            win.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

            // With reference counting off, the single release in onDestroy frees the lock.
            wakeLock.setReferenceCounted(false);
            handler.postDelayed(hangUpRunnable, hangUpAfter * 1000);
            muteMusic();

            Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            ringtone = RingtoneManager.getRingtone(
                    getApplicationContext(), ringtoneUri);
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            ringtone.play();
            // The pattern is 1000 ms off then alternating 1000 ms on and off. Repeat index 0 loops
            // it until stopRinging cancels the vibrator.
            vibrator.vibrate(new long[]{1000, 1000, 1000, 1000, 1000}, 0);

            shakeAnimation = AnimationUtils.loadAnimation(
                    this, AnimRes.shake);
            swipeButton = (SwipeButton) findViewById(ResourceIds.swipe_btn);
            // Cancelling the swipe declines the call and completing it answers.
            swipeButton.setSwipeButtonListener(new SwipeListener() {
                @Override
                public void onSwipeCancel() {
                    onClickEndCall(null);
                }

                @Override
                public void onSwipeComplete() {
                    onClickStartCall(null);
                }
            });

            soundOffButton = findViewById(ResourceIds.btn_sound_off);
            soundOffButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    silenceRinging();
                }
            });

            snoozeLabel = findViewById(ResourceIds.snooze_label);

            snoozeButton = findViewById(ResourceIds.btn_snooze);
            View minusButton = findViewById(ResourceIds.btn_minus);
            View plusButton = findViewById(ResourceIds.btn_plus);

            // Configures the plus and minus buttons for values 3 to 59 in steps of 5, without
            // wrap-around, repeating every 200 ms while held. Changes arrive in onValueIncreased
            // and onValueDecreased.
            new RepeatTouchHelper.Builder()
                    .setPlusView(plusButton)
                    .setMinusView(minusButton)
                    .setMinValue(3)
                    .setMaxValue(59)
                    .setWrapAround(false)
                    .setRepeatDelay(200)
                    .setStep(5)
                    .setListener(this)
                    .setInitialValue(snoozeMinutes)
                    .build();


            // One second after creation snoozeChanged is reset, so a change reported before then
            // does not count.
            handler.postDelayed(() -> {
                clearSnoozeChanged();
            }, 1000);

            ((ImageView) findViewById(ResourceIds.user_icon)).setImageResource(DrawableIds.ic_contact_icon_in_circle);

            showCallerInfo();
            // The label tells demo runs from real reminders apart.
            trackAction(LifecycleEvent.start.name(), isDemo ? "reminder_demo" : "reminder");
        } catch (Throwable e) {
            // Any failure during setup logs the error and closes the screen.
            BaseApplication.i("Exception in OnCreate. closing:" + e.toString());
            finish();
        }
    }

    private void clearSnoozeChanged() {
        this.snoozeChanged = false;
    }

    @Override
    public void onValueIncreased(View view, long newValue) {
        // Both directions update the label and mark the snooze as user-changed.
        setSnoozeMinutes(newValue);
        snoozeChanged = true;
    }

    @Override
    public void onValueDecreased(View view, long newValue) {
        setSnoozeMinutes(newValue);
        snoozeChanged = true;
    }

    /**
     * This copies the ringing item into a new item with the given remind time. Without a stored
     * item it uses the values passed in the intent.
     */
    public final CallListItem createReminder(long time, Context context) {
        Box<CallListItem> dao = AppBootstrap.getBoxStore().boxFor(CallListItem.class);

        // When no stored item exists, a throwaway source is built from the intent values so the
        // copy below works either way.
        CallListItem source = callListItem;
        if (source == null) {
            source = new CallListItem();
            source.setPhoneNumber(number);
            source.setNote(note);
            source.setDisplayName(name);
            source.setImageUriStr(contactImage);
        }

        CallListItem item = new CallListItem();
        item.setPhoneNumber(source.getPhoneNumber());
        item.setNote(source.getNote());
        item.setDisplayName(source.getDisplayName());
        item.setImageUriStr(source.getImageUriStr());
        // The SMS flag is carried over so later reminders keep the same SMS choice.
        item.setSmsSent(source.isSmsSent());

        item.setDateTime(time);
        // With a real time and a number, every stored item for that number is deleted before
        // saving, which also removes the ringing item. Only the new reminder is left for that
        // number.
        if (time > 0 && source.getPhoneNumber() != null) {
            long[] itemIds = CallListItem.findIdsForNumber(dao, source.getPhoneNumber());
            if (itemIds != null) {
                for (int i = 0; i < itemIds.length; i++) {
                    CallListItem.deleteItem(context, dao, itemIds[i]);
                }
            }
        }

        // dateTime holds when to remind, and eventDateTime records when the reminder was made.
        item.setEventDateTime(System.currentTimeMillis());
        CallListItem.saveItem(context, dao, item);

        return item;
    }

    public final void showCallerInfo() {
        // The number stands in for the name when no name is given.
        String contactName = TextUtils.isEmpty(name) ? number : name;
        setCallerInfo(contactName, (TextView) findViewById(ResourceIds.caller_name), contactImage, (ImageView) findViewById(ResourceIds.user_icon));

        ((TextView) findViewById(ResourceIds.note)).setText(note);

        // A note that is empty or shorter than 35 characters fits as shown, so the "see more"
        // button is hidden. A 34-character note hides it and a 35-character one keeps it.
        if (TextUtils.isEmpty(note) || note.length() < 35) {
            findViewById(ResourceIds.btn_see_more).setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored during a real ring unless the snooze value was changed; demos can always
        // leave.
        if (isDemo || snoozeChanged) {
            stopRinging();
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == android.view.KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Volume-down silences the ring, and the event still goes to super, so the volume
            // changes too.
            silenceRinging();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(sticky = false)
    public void onEvent(AfterCallEvent e) {
        stopRinging();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        trackAction(ServiceStopReason.stop.name(), ServiceStopReason.onDestroy.name());
        EventBus.getDefault().unregister(this);

        stopVoice();

        // A missed-callback notification is shown only when the call was neither answered nor
        // declined, this is not a demo, and the snooze value was not changed.
        if ((!callHandled && !isDemo && !snoozeChanged)) {
            String contactName = TextUtils.isEmpty(name) ? number : name;
            CallUtils.showMissedCallbackNotification(this, contactName, number, itemId);
        }

        // Audio cleanup runs after the notification logic: ringing stops, music is unmuted, and
        // the ringer mode saved in onCreate is restored.
        wakeLock.release();
        stopRinging();
        unmuteMusic();
        try {
            audioManager.setRingerMode(ringerMode);
        } catch (Throwable e) {
            BaseApplication.i("exception:" + e);
        }
    }

    public final void muteMusic() {
        try {
            // Music is muted so only the ringtone is heard; failures are logged and ringing goes
            // on.
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
        } catch (Throwable e) {
            BaseApplication.i("exception:" + e);
        }
    }

    public final void unmuteMusic() {
        try {
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        } catch (Throwable e) {
            BaseApplication.i("exception:" + e);
        }
    }

    public final void silenceRinging() {
        // Stops sound and vibration only. The shake hints that the call still needs a swipe, and
        // hiding the sound-off button stops it being pressed again. UI errors are ignored.
        stopRinging();

        try {
            swipeButton.startAnimation(shakeAnimation);
            soundOffButton.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    public final void playVoice() {
        // voice defaults to an empty string in onCreate, so an absent clip is skipped here.
        if (!voice.equals("")) {
            Uri soundUri = Uri.parse(voice);

            mediaPlayer = new MediaPlayer();

            try {
                mediaPlayer.setDataSource(this, soundUri);
            } catch (Exception e) {
                // If the source cannot be set, the player is released and cleared, so stopVoice
                // finds nothing to release.
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = null;
                return;
            }

            // The voice-call stream makes the clip sound like the other side of a call.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            mediaPlayer.prepareAsync();

            // Playback starts only once the asynchronous prepare reports ready.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
        }
    }

    public final void trackClick(String value) {
        CallUtils.trackClick(getApplicationContext(), getScreenName(), value);
    }

    public final String getScreenName() {
        return FakeRingerActivity.class.getSimpleName();
    }

    public final void trackAction(String action, String label) {
        CallUtils.trackAction(getApplicationContext(), getScreenName(), action, label);
    }

    /**
     * Sets the name and, when an image URI loads, shows it as a rounded bitmap.
     */
    public final void setCallerInfo(String contactName, TextView caller_name, String imageUri, ImageView user_icon) {
        if (caller_name != null) {
            caller_name.setText(contactName);
        }


        if (imageUri != null && user_icon != null) {
            Bitmap bitmap;
            try {
                Uri uri = Uri.parse(imageUri);
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                if (bitmap != null) {
                    RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
                    roundedDrawable.setAntiAlias(true);
                    // A radius of half the larger side makes a square image a circle; for 200 by
                    // 100 the radius is 100.
                    roundedDrawable.setCornerRadius(
                            Math.max(bitmap.getWidth(), bitmap.getHeight()) / 2.0f);
                    user_icon.setImageDrawable(roundedDrawable);
                }
            } catch (IOException e) {

            }

        }
    }

    public final void snooze() {
        // For example, 10 snooze minutes gives now plus 600000 ms.
        long remindTime = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(this.snoozeMinutes);
        CallListItem remindItem = createReminder(remindTime, getApplicationContext());

        CallUtils.showReminderCreatedToast(getBaseContext(), remindItem);

        // An SMS is sent only when the stored item had SMS enabled and the reject-while-ringing
        // preference is on. The message includes the snooze minutes.
        if (shouldSendSms()) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            boolean sendSMS = prefs.getBoolean(getResources().getString(StringResources.key_sms_reject_while_ringing_cb), false);

            if (sendSMS) {
                CallUtils.sendSmsInBackground(this, remindItem.getPhoneNumber(), getString(StringResources.call_you_back_in_value, snoozeMinutes), getScreenName(), SmsAction.SMS_CALL_POSTPONED);
            }
        }
        // Ringing is stopped before finishing, so the sound ends at once rather than waiting for
        // onDestroy.
        stopRinging();
        finish();
    }

    public final void stopRinging() {
        try {
            // The ringtone is null-checked because setup may have failed before it was created.
            vibrator.cancel();
            if (ringtone != null)
                ringtone.stop();
        } catch (Exception e) {
            BaseApplication.i("stopRinging: " + e.getLocalizedMessage());
        }
    }

    /**
     * Releases the answer-time voice clip and clears the field, so repeated calls do nothing.
     */
    public final void stopVoice() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void onClickEndCall(View view) {
        // Declining marks the call handled, so onDestroy shows no missed notification. Ringing
        // itself stops in onDestroy.
        this.callHandled = true;
        trackClick("end_call");


        Intent svcIntent = new Intent(getApplicationContext(), FloatingWidgetService.class);
        stopService(svcIntent);
        stopVoice();
        finish();
    }

    public void onClickStartCall(View view) {
        this.callHandled = true;

        trackClick("start_call");

        // Removing the pending hang-up keeps the auto timer from closing the screen while the
        // voice clip plays.
        handler.removeCallbacks(hangUpRunnable);
        stopRinging();
        playVoice();

        Intent svcIntent = new Intent(getApplicationContext(), FloatingWidgetService.class);
        stopService(svcIntent);

        // A demo ends right after answering. Otherwise, after duration seconds plus 200 ms, the
        // real call starts and the stored item with itemId is deleted, unless there is no number.
        if (isDemo) {
            finish();
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(number)) {
                        Intent callIntent = UtilsKt.createCallIntent(getApplicationContext(), number);
                        startActivity(callIntent);

                        Box<CallListItem> dao = AppBootstrap.getBoxStore().boxFor(CallListItem.class);
                        CallListItem.deleteItem(FakeRingerActivity.this, dao, itemId);
                    }

                    finish();
                }
            }, duration * 1000 + 200);
        }
    }

    /**
     * Shows the full note in a scrollable dialog, for notes too long for the main screen.
     */
    public void onSeeMoreClick(View view) {
        LayoutInflater inflater = LayoutInflater.from(FakeRingerActivity.this);
        View dialogLayout = inflater.inflate(LayoutRes.dialog_reminder_note, null);

        // Dialog
        final AlertDialog d = new AlertDialog.Builder(FakeRingerActivity.this)
                .setView(dialogLayout)
                .create();

        TextView textView = dialogLayout.findViewById(ResourceIds.note);
        textView.setText(note);
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Close button
        View closeButton = dialogLayout.findViewById(ResourceIds.btn_close);
        closeButton.setOnClickListener(v -> {
            d.dismiss();
        });

        d.show();
    }

    public void onSnoozeConfirmClick(View view) {
        // Pressing and releasing the snooze button gives it the same press state as a tap, then
        // the snooze path runs.
        snoozeButton.setPressed(true);
        snoozeButton.setPressed(false);
        onSnoozeClick(snoozeButton);
    }

    public void onRemindInHourClick(View view) {
        trackClick(ReminderType.in_one_hour.name());
        // 3600000 ms is one hour from now. SMS and closing follow the same rules as snooze.
        long remindTime = System.currentTimeMillis() + 3600000;
        CallListItem remindItem = createReminder(remindTime, getApplicationContext());

        CallUtils.showReminderCreatedToast(getBaseContext(), remindItem);

        if (shouldSendSms()) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            boolean sendSMS = prefs.getBoolean(getResources().getString(StringResources.key_sms_reject_while_ringing_cb), false);

            if (sendSMS) {
                CallUtils.sendSmsInBackground(this, remindItem.getPhoneNumber(), getString(StringResources.call_you_in_one_hour), getScreenName(), SmsAction.SMS_CALL_POSTPONED);
            }
        }
        stopRinging();
        finish();
    }

    public final Boolean shouldSendSms() {
        // True only for a stored item whose SMS flag is set; a missing item (id -1) gives false.
        return null != callListItem && callListItem.isSmsSent();
    }

    public void onRemindInTenClick(View view) {
        trackClick(ReminderType.in_ten_minutes.name());
        // 600000 ms is ten minutes from now, with a fixed ten-minute SMS text.
        long remindTime = System.currentTimeMillis() + 600000;
        CallListItem remindItem = createReminder(remindTime, getApplicationContext());

        CallUtils.showReminderCreatedToast(getBaseContext(), remindItem);

        if (shouldSendSms()) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            boolean sendSMS = prefs.getBoolean(getResources().getString(StringResources.key_sms_reject_while_ringing_cb), false);

            if (sendSMS) {
                CallUtils.sendSmsInBackground(this, remindItem.getPhoneNumber(), getString(StringResources.call_you_in_ten_min), getScreenName(), SmsAction.SMS_CALL_POSTPONED);
            }
        }
        stopRinging();
        finish();
    }

    public void onSnoozeClick(View view) {
        // Shows a toast before snooze, which then finishes the activity.
        UtilsKt.showToast(this, getString(StringResources.snooze), false);
        snooze();
    }

    public void onCustomRemindClick(View view) {
        trackClick(ReminderType.custom_time.name());
        // Ringing stops and this screen finishes before the editor opens. The editor gets the item
        // id and whether the SMS checkbox should start checked.
        stopRinging();
        finish();

        Intent addReminderIntent = new Intent(this, EditReminderActivity.class);
        addReminderIntent.putExtra("itemId", itemId);
        addReminderIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        addReminderIntent.putExtra("showSMSCheckbox", true);
        addReminderIntent.putExtra("putSMSChecked", shouldSendSms());
        startActivity(addReminderIntent);
    }

    public final void setSnoozeMinutes(long value) {
        snoozeMinutes = value;
        // Keeps the label in step with the value used by snooze, both for the SMS text and the
        // reminder time.
        snoozeLabel.setText(getString(StringResources.snooze_label, value));
    }
}
