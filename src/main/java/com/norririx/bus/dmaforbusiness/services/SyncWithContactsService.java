/*
 * Runs the contact refresh on an IntentService worker thread. start() sends an intent carrying the
 * sync action, and onHandleIntent acts only on that action. syncContacts then loads every stored
 * CallListItem from the ObjectBox store and passes each one to CallListItem.resolveContactInfo
 * along with the application context.
 */
package com.norririx.bus.dmaforbusiness.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.norririx.bus.dmaforbusiness.data.CallListItem;

import java.util.Iterator;

import app.core.AppBootstrap;

import io.objectbox.query.Query;

public class SyncWithContactsService extends IntentService {

    public SyncWithContactsService() {
        super("SyncWithContactsService");
    }

    public static void start(Context context){
        Intent intent = new Intent(context, SyncWithContactsService.class);
        intent.setAction("com.norririx.bus.dmaforbusiness.services.action.SYNC_CONTACTS");
        context.startService(intent);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Null intents, and intents carrying any other action, are ignored.
        if (intent != null) {
            final String action = intent.getAction();
            if ("com.norririx.bus.dmaforbusiness.services.action.SYNC_CONTACTS".equals(action)) {
                syncContacts();
            }
        }
    }

    // Refreshes the contact details of every stored call list item
    public final void syncContacts() {
        Query<CallListItem> query = AppBootstrap.getBoxStore().boxFor(CallListItem.class).query().build();
        Iterator iterator = query.find().iterator();
        // find() has already returned the full result list, so the query can be closed before the
        // loop walks that list.
        query.close();
        while (iterator.hasNext()) {
            CallListItem item = (CallListItem) iterator.next();
            CallListItem.resolveContactInfo(item, getApplication());
        }
    }
}
