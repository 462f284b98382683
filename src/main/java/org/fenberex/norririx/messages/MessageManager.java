package org.fenberex.norririx.messages;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.norririx.app.AppAware;

/**
 * The profiles' messages (the chat with each company), kept per profile as a JSON list in their
 * own preferences file. Listeners (the pages' ProfilePlugin) hear of each change.
 */
public class MessageManager extends AppAware {
    public static final String PREFS_NAME = "NorriRixMessages";

    /** Told of every change to the messages; override what you need. */
    public static class MessageEventListener {
        public void onReadAll(String company) {
        }

        public void onReadUnreadChanged(String company, int messageId, boolean unRead) {
        }

        public void onRemoveAll(String company) {
        }

        public void onMessageReceived(JSONObject msg) {
        }

        public void onMessageRemoved(String company, int messageId) {
        }
    }

    public final List<MessageEventListener> listeners = new CopyOnWriteArrayList<>();
    public final SharedPreferences store;

    public MessageManager(Context context) {
        super(context, "MessageManager");
        store = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** value as a URL query value, spaces as %20. */
    public static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public void addMessageListener(MessageEventListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(MessageEventListener listener) {
        listeners.remove(listener);
    }

    public synchronized JSONArray getMessages(String company) {
        try {
            return new JSONArray(store.getString(company, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private void save(String company, JSONArray messages) {
        store.edit().putString(company, messages.toString()).apply();
    }

    /** profile with its messages under "messages". */
    public JSONObject withMessages(JSONObject profile, String company) throws JSONException {
        return profile.put("messages", getMessages(company));
    }

    /** obj with the count of the profile's messages ("total") and of the unread ones ("unread"). */
    public JSONObject withMessageSummary(JSONObject obj, String company) throws JSONException {
        JSONArray messages = getMessages(company);
        int unread = 0;
        for (int i = 0; i < messages.length(); i++) {
            if (messages.getJSONObject(i).optBoolean("unread")) unread++;
        }
        return obj.put("total", messages.length()).put("unread", unread);
    }

    /** The user's message to the company, kept as read; listeners receive it. */
    public void postChat(String company, String text, String extra) {
        try {
            add(company, new JSONObject().put("text", text).put("extra", extra).put("outgoing", true).put("unread", false));
        } catch (JSONException e) {
            e(e);
        }
    }

    /** A message the company sent (a push), kept as unread under its "profile"; listeners receive it. */
    public void receiveMessage(JSONObject msg) {
        try {
            add(msg.getString("profile"), msg.put("outgoing", false).put("unread", true));
        } catch (JSONException e) {
            e(e);
        }
    }

    /** Stores msg with the company's next id, the profile and (unless it has one) the time now. */
    private void add(String company, JSONObject msg) throws JSONException {
        synchronized (this) {
            JSONArray messages = getMessages(company);
            int id = 1;
            for (int i = 0; i < messages.length(); i++) {
                id = Math.max(id, messages.optJSONObject(i).optInt("id") + 1);
            }
            msg.put("id", id).put("profile", company).put("time", msg.optLong("time", System.currentTimeMillis()));
            save(company, messages.put(msg));
        }
        for (MessageEventListener listener : listeners) listener.onMessageReceived(msg);
    }

    public void removeMessage(String company, int messageId) {
        synchronized (this) {
            JSONArray messages = getMessages(company);
            JSONArray kept = new JSONArray();
            for (int i = 0; i < messages.length(); i++) {
                if (messages.optJSONObject(i).optInt("id") != messageId) kept.put(messages.opt(i));
            }
            save(company, kept);
        }
        for (MessageEventListener listener : listeners) listener.onMessageRemoved(company, messageId);
    }

    public void removeAllMessages(String company) {
        synchronized (this) {
            store.edit().remove(company).apply();
        }
        for (MessageEventListener listener : listeners) listener.onRemoveAll(company);
    }

    public void setReadUnread(String company, int messageId, boolean isRead) {
        synchronized (this) {
            JSONArray messages = getMessages(company);
            for (int i = 0; i < messages.length(); i++) {
                JSONObject msg = messages.optJSONObject(i);
                if (msg.optInt("id") == messageId) {
                    try {
                        msg.put("unread", !isRead);
                    } catch (JSONException e) {
                        e(e);
                    }
                }
            }
            save(company, messages);
        }
        for (MessageEventListener listener : listeners) listener.onReadUnreadChanged(company, messageId, !isRead);
    }

    public void readAll(String company) {
        synchronized (this) {
            JSONArray messages = getMessages(company);
            for (int i = 0; i < messages.length(); i++) {
                try {
                    messages.getJSONObject(i).put("unread", false);
                } catch (JSONException e) {
                    e(e);
                }
            }
            save(company, messages);
        }
        for (MessageEventListener listener : listeners) listener.onReadAll(company);
    }
}
