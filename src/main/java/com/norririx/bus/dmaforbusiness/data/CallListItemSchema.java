/*
 * Builds the binary ObjectBox model for the CallListItem entity, and a BoxStoreBuilder that uses
 * that model and registers CallListItemEntityInfo.
 */
package com.norririx.bus.dmaforbusiness.data;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class CallListItemSchema {

  public static void addCallListItemEntity(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CallListItem");
    // lastPropertyId repeats isSmsSent's id and uid because id 9 is the highest property id.
    entityBuilder.id(1, 1821022531048280961L).lastPropertyId(9, 5774205480236274288L);
    entityBuilder.flags(1);
    // Each local id here matches the id in CallListItemEntityInfo: id 1 through isSmsSent 9.
    entityBuilder.property("id", 6).id(1, 6255684632178264043L).flags(1);
    // Index id 1 is the one declared as lastIndexId in createModel.
    entityBuilder.property("phoneNumber", 9).id(2, 2568917766921972780L).flags(2048).indexId(1, 5294914447153690272L);
    entityBuilder.property("dateTime", 6).id(3, 2802882432858313818L).flags(2);
    entityBuilder.property("imageUriStr", 9).id(4, 244524771633068522L);
    entityBuilder.property("displayName", 9).id(5, 7138397247805441868L);
    entityBuilder.property("note", 9).id(6, 2643461255554944478L);
    entityBuilder.property("contactId", 6).id(7, 601126279169149432L).flags(2);
    entityBuilder.property("eventDateTime", 6).id(8, 823810073019096168L).flags(2);
    entityBuilder.property("isSmsSent", 1).id(9, 5774205480236274288L);
    entityBuilder.entityDone();
  }

  public static BoxStoreBuilder createBoxStoreBuilder() {
    BoxStoreBuilder builder = new BoxStoreBuilder(createModel());
    // Registering INSTANCE lets the store build CallListItemCursor through its factory.
    builder.entity(CallListItemEntityInfo.INSTANCE);
    return builder;
  }

  public static byte[] createModel() {
    ModelBuilder modelBuilder = new ModelBuilder();
    // These must equal the highest entity and index ids above. A relation id of 0 means there are
    // no relations.
    modelBuilder.lastEntityId(1, 1821022531048280961L);
    modelBuilder.lastIndexId(1, 5294914447153690272L);
    modelBuilder.lastRelationId(0, 0L);
    addCallListItemEntity(modelBuilder);

    return modelBuilder.build();
  }
}
