/*
 * Stores one call-list entry as an ObjectBox entity: a phone number, a reminder time, a display
 * name, an image URI string, a note, a contact id, an event time and an SMS-sent flag. Static
 * helpers save, delete and look up entries, and schedule or cancel one WorkManager reminder per
 * entry. Each reminder is tagged with CALL_LIST_ITEM_ID plus the entity id, which is how
 * cancelReminder finds work queued by scheduleReminder or scheduleDemoReminder. saveItem calls put
 * before scheduling because put writes the assigned id back into the item, and the tag and input
 * data use that id. resolveContactInfo fills in name, photo and contact id from a ContactLookup,
 * then writes the item back.
 */
package com.norririx.bus.dmaforbusiness.data;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.norririx.bus.dmaforbusiness.workers.CallListWorker;

import io.objectbox.annotation.Entity;

import java.util.concurrent.TimeUnit;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import app.core.AppBootstrap;
import app.core.AppLogger;
import app.resources2.StringResources;
import app.ui3.ContactLookup;

import org.fenberex.norririx.app.BaseApplication;

@Entity
public class CallListItem {

  long id;
  String phoneNumber;
  Long dateTime;
  String imageUriStr;
  String displayName;
  String note;
  Long contactId;
  Long eventDateTime;
  boolean isSmsSent;

  Uri imageUri;
  /**
   * Prefix for each item's WorkManager tag. For example, item id 42 gives the tag
   * "call_list_item_id_42".
   */
  private static String CALL_LIST_ITEM_ID = "call_list_item_id_";

  public CallListItem() {
  }

  public CallListItem(Long id, String phoneNumber, Long dateTime, String imageUriStr,
      String displayName) {
    this.id = id;
    this.phoneNumber = phoneNumber;
    this.dateTime = dateTime;
    this.imageUriStr = imageUriStr;
    this.displayName = displayName;
  }

  public Long getContactId() {
    return contactId;
  }

  public Long getDateTime() {
    return dateTime;
  }

  public String getDisplayName() {
    return displayName;
  }

  public Long getEventDateTime() {
    // Never returns null: an unset event time reads as 0.
    return (eventDateTime == null) ? new Long(0) : eventDateTime;
  }

  public Long getId() {
    return id;
  }

  /**
   * Rebuilds the Uri from the stored string on every call. Null or empty strings give null.
   */
  public Uri getImageUri() {
    AppLogger.info("imageUri=" + imageUriStr);
    if (TextUtils.isEmpty(imageUriStr)) {
      return null;
    } else {
      return Uri.parse(imageUriStr);
    }
  }

  public String getImageUriStr() {
    return imageUriStr;
  }

  public String getNote() {
    return note;
  }

  public String getPhoneNumber() {
    return phoneNumber;
  }

  public boolean isSmsSent() {
    return isSmsSent;
  }

  public void setContactId(Long contactId) {
    this.contactId = contactId;
  }

  public void setDateTime(Long dateTime) {
    this.dateTime = dateTime;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public void setEventDateTime(Long eventDateTime) {
    this.eventDateTime = eventDateTime;
  }

  public void setImageUriStr(String imageUriStr) {
    this.imageUriStr = imageUriStr;
  }

  public void setNote(String note) {
    this.note = note;
  }

  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  public void setSmsSent(boolean smsSent) {
    isSmsSent = smsSent;
  }

  /**
   * Cancels every job carrying this item's tag, so normal and demo reminders for the item are both
   * removed. It does nothing when no job exists.
   */
  public static void cancelReminder(long itemId, Context context) {
    WorkManager work = WorkManager.getInstance(context);
    work.cancelAllWorkByTag(CALL_LIST_ITEM_ID + itemId);
  }

  /**
   * Returns the phone number when the name is null or empty. The result can still be null if both
   * are unset.
   */
  public static String displayNameOrPhone(CallListItem item) {

    String ret = item.getDisplayName();
    if (TextUtils.isEmpty(ret)) {
      ret = item.getPhoneNumber();
    }
    return ret;
  }

  /**
   * put assigns the id that scheduling needs. An exception from either step is only logged, so the
   * caller gets no signal. If put fails, no reminder is queued.
   */
  public static void saveItem(Context context, Box<CallListItem> dao, CallListItem item) {
    try {
      dao.put(item);
      CallListItem.scheduleReminder(item, context);
    } catch (Exception e) {
      BaseApplication.e("cannot put item " + e);
    }
  }

  /** Ids of the stored items whose number is phoneNumber, ignoring case; the query is closed after. */
  public static long[] findIdsForNumber(Box<CallListItem> dao, String phoneNumber) {
    Query<CallListItem> query = dao.query()
        .equal(CallListItemEntityInfo.phoneNumber, phoneNumber, QueryBuilder.StringOrder.CASE_INSENSITIVE)
        .build();
    long[] ids = query.findIds();
    query.close();
    return ids;
  }

  /**
   * Cancels the reminder before the row goes, so no job outlives the entry it refers to.
   */
  public static void deleteItem(Context context, Box<CallListItem> dao, long id) {
    // cancel the scheduled reminder, if any
    cancelReminder(id, context);

    dao.remove(id);
  }

  /**
   * Same steps as deleteItem. The demo flag only appears in the log line.
   */
  public static void deleteTutorialItem(Context context, Box<CallListItem> dao, long id, boolean demo) {
    // cancel the scheduled reminder, if any
    BaseApplication.e("TutorialReminder: remove id="+id+", DEMO="+demo);
    cancelReminder(id, context);
    dao.remove(id);
  }


  /**
   * Does nothing for the tutorial phone number. Otherwise it overwrites the name, contact id and
   * image string (set to null when there is no photo) and stores the item through the
   * application-wide BoxStore.
   */
  public static void resolveContactInfo(CallListItem callListItem, Application application) {
    String tutorialPhone = application.getString(StringResources.test_tutorial_phone);
    if (tutorialPhone.equals(callListItem.getPhoneNumber())) {
      return;
    }

    Box<CallListItem> dao = AppBootstrap.getBoxStore().boxFor(CallListItem.class);
    ContactLookup contactLookup = new ContactLookup(application, callListItem.getPhoneNumber(), true);

    callListItem.setDisplayName(contactLookup.getDisplayName());
    if (contactLookup.getPhotoUri() != null) {
      callListItem.setImageUriStr(contactLookup.getPhotoUri().toString());
    } else {
      callListItem.setImageUriStr(null);
    }
    callListItem.setContactId(contactLookup.getContactId());
    dao.put(callListItem);

  }


  /**
   * Queues only when dateTime lies in the future. The delay is dateTime minus now, so a dateTime
   * 90000 ms ahead gives a 90-second delay. The worker receives the item id under
   * "CALL_LIST_ITEM_ID".
   */
  public static void scheduleReminder(CallListItem callListItem, Context context) {
    if (callListItem == null) {
      return;
    }


    if ((callListItem.getDateTime() != null)
        && (callListItem.getDateTime() > System.currentTimeMillis())) {


      Data input = new Data.Builder().putLong("CALL_LIST_ITEM_ID", callListItem.getId())
          .build();

      long requestWork = callListItem.getDateTime() - System.currentTimeMillis();
      OneTimeWorkRequest simpleRequest =
          new OneTimeWorkRequest.Builder(CallListWorker.class).setInitialDelay(requestWork,
              TimeUnit.MILLISECONDS).setInputData(input).addTag(CALL_LIST_ITEM_ID + callListItem.getId()).build();

      WorkManager.getInstance(context).enqueue(simpleRequest);
    }
  }

  /**
   * Uses dateTime only to check that it is set. The delay is always 24 hours, and IS_DEMO=true is
   * added to the worker input alongside the item id.
   */
  public static void scheduleDemoReminder(CallListItem callListItem, Context context) {
    if (callListItem == null) {
      return;
    }


    if (callListItem.getDateTime() != null) {

      Data input = new Data.Builder()
          .putLong("CALL_LIST_ITEM_ID", callListItem.getId())
          .putBoolean("IS_DEMO", true)
          .build();

      OneTimeWorkRequest simpleRequest =
          new OneTimeWorkRequest.Builder(CallListWorker.class)
              .setInitialDelay(24, TimeUnit.HOURS)
              .setInputData(input)
              .addTag(CALL_LIST_ITEM_ID + callListItem.getId())
              .build();

      WorkManager.getInstance(context).enqueue(simpleRequest);
    }
  }


}
