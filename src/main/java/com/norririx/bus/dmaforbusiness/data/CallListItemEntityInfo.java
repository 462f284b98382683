/*
 * Describes CallListItem to ObjectBox: its class, its name, one Property per field with ordinal
 * and id, the id getter and the cursor factory. The property ids here must match those in
 * CallListItemSchema and those CallListItemCursor reads for writes.
 */
package com.norririx.bus.dmaforbusiness.data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Entity info and properties of CallListItem.
 */
public final class CallListItemEntityInfo implements EntityInfo<CallListItem> {

  public static final Class<CallListItem> ENTITY_CLASS = CallListItem.class;

  public static final CursorFactory<CallListItem> CURSOR_FACTORY = new CallListItemCursor.Factory();

  public static final CallListItemIdGetter ID_GETTER = new CallListItemIdGetter();

  /**
   * Must come before the Property fields: Java runs static initialisers in textual order, and each
   * Property is built with INSTANCE.
   */
  public static final CallListItemEntityInfo INSTANCE = new CallListItemEntityInfo();

  /**
   * Ordinal 0 and id 1. The true flag marks it as the id property.
   */
  public static final Property<CallListItem> id = new Property<>(INSTANCE, 0, 1, long.class, "id",
      true, "id");

  public static final Property<CallListItem> phoneNumber =
      new Property<>(INSTANCE, 1, 2, String.class, "phoneNumber");

  public static final Property<CallListItem> dateTime =
      new Property<>(INSTANCE, 2, 3, Long.class, "dateTime");

  public static final Property<CallListItem> imageUriStr =
      new Property<>(INSTANCE, 3, 4, String.class, "imageUriStr");

  public static final Property<CallListItem> displayName =
      new Property<>(INSTANCE, 4, 5, String.class, "displayName");

  public static final Property<CallListItem> note = new Property<>(INSTANCE, 5, 6, String.class, "note");

  public static final Property<CallListItem> contactId =
      new Property<>(INSTANCE, 6, 7, Long.class, "contactId");

  public static final Property<CallListItem> eventDateTime =
      new Property<>(INSTANCE, 7, 8, Long.class, "eventDateTime");

  public static final Property<CallListItem> isSmsSent =
      new Property<>(INSTANCE, 8, 9, boolean.class, "isSmsSent");

  /**
   * Listed in ordinal order 0 to 8.
   */
  public static final Property<CallListItem>[] __ALL_PROPERTIES = new Property[] {
    id,
    phoneNumber,
    dateTime,
    imageUriStr,
    displayName,
    note,
    contactId,
    eventDateTime,
    isSmsSent
  };

  public static final Property<CallListItem> __ID_PROPERTY = id;

  /**
   * Reads the id straight from the field. It is 0 until the entity is first put.
   */
  public static final class CallListItemIdGetter implements IdGetter<CallListItem> {
    @Override
    public long getId(CallListItem object) {
      return object.id;
    }
  }

  @Override
  public IdGetter<CallListItem> getIdGetter() {
    return ID_GETTER;
  }

  @Override
  public Property<CallListItem>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Class<CallListItem> getEntityClass() {
    return ENTITY_CLASS;
  }

  @Override
  public String getEntityName() {
    return "CallListItem";
  }

  @Override
  public CursorFactory<CallListItem> getCursorFactory() {
    return CURSOR_FACTORY;
  }
}
