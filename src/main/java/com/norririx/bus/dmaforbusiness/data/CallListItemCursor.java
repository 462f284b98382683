/*
 * Writes a CallListItem through an ObjectBox native cursor. String fields go in one collect call
 * and the numeric and boolean fields in a second. A property id of 0 in either call tells the
 * store to skip a null field. The second call also carries the entity id and returns the stored
 * id, which is written back into the entity so callers see it after put.
 */
package com.norririx.bus.dmaforbusiness.data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor that writes CallListItem entities.
 */
public final class CallListItemCursor extends Cursor<CallListItem> {
  /**
   * Property ids copied from CallListItemEntityInfo, so writes use the same ids as the model.
   */
  public static final CallListItemEntityInfo.CallListItemIdGetter ID_GETTER = CallListItemEntityInfo.ID_GETTER;
  public static final int PHONE_NUMBER_ID = CallListItemEntityInfo.phoneNumber.id;
  public static final int DATE_TIME_ID = CallListItemEntityInfo.dateTime.id;
  public static final int IMAGE_URI_STR_ID = CallListItemEntityInfo.imageUriStr.id;
  public static final int DISPLAY_NAME_ID = CallListItemEntityInfo.displayName.id;
  public static final int NOTE_ID = CallListItemEntityInfo.note.id;
  public static final int CONTACT_ID_ID = CallListItemEntityInfo.contactId.id;
  public static final int EVENT_DATE_TIME_ID = CallListItemEntityInfo.eventDateTime.id;
  public static final int IS_SMS_SENT_ID = CallListItemEntityInfo.isSmsSent.id;

  /**
   * Instance held as CURSOR_FACTORY in CallListItemEntityInfo. The store uses it to open cursors
   * for this entity.
   */
  public static final class Factory implements CursorFactory<CallListItem> {
    @Override
    public Cursor<CallListItem> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
      return new CallListItemCursor(tx, cursorHandle, boxStore);
    }
  }

  public CallListItemCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, CallListItemEntityInfo.INSTANCE, boxStore);
  }

  /**
   * @see Cursor#put
   */
  @Override
  public final long put(CallListItem entity) {
    String phoneNumber = entity.phoneNumber;
    // A null string gets id 0 and is left out of the write.
    int __id = phoneNumber != null ? PHONE_NUMBER_ID : 0;
    String imageUriStr = entity.imageUriStr;
    int __id2 = imageUriStr != null ? IMAGE_URI_STR_ID : 0;
    String displayName = entity.displayName;
    int __id3 = displayName != null ? DISPLAY_NAME_ID : 0;
    String note = entity.note;
    int __id4 = note != null ? NOTE_ID : 0;
    // Flag 1 opens this multi-call put, and flag 2 in the second call completes it.
    collect400000(cursor, 0, 1,
        __id, phoneNumber, __id2, imageUriStr, __id3, displayName, __id4, note);

    Long dateTime = entity.dateTime;
    int __id5 = dateTime != null ? DATE_TIME_ID : 0;
    Long contactId = entity.contactId;
    int __id6 = contactId != null ? CONTACT_ID_ID : 0;
    Long eventDateTime = entity.eventDateTime;
    int __id7 = eventDateTime != null ? EVENT_DATE_TIME_ID : 0;
    long id = entity.id;
    // isSmsSent is primitive, so its id is always set. false is stored as 0.
    int __id9 = IS_SMS_SENT_ID;
    boolean isSmsSent = entity.isSmsSent;
    // An id of 0 (a new entity) makes the store assign one. A non-zero id updates that row.
    long __assignedId = collect004000(cursor, id, 2,
        __id5, __id5 != 0 ? dateTime : 0,
        __id6, __id6 != 0 ? contactId : 0,
        __id7, __id7 != 0 ? eventDateTime : 0,
        __id9, __id9 != 0 ? (isSmsSent ? 1 : 0) : 0);
    entity.id = __assignedId;

    return __assignedId;
  }
}
