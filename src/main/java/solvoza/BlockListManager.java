/*
 * Decides what to do with a call whose number matched a spam block list, and keeps those lists
 * current. processCallActions checks the matched category against per-category opt-in preferences
 * and takes an action list either from JSON carried with the tracker or from the list config. It
 * runs the actions that belong to the current call phase and reports the outcome as GAManager
 * events. downloadList fetches a list with a stored etag, streams the body to a main or diff file
 * through ListDownloadCallback, then has SpamListFiles merge or trim it and stores the new hash as
 * the next etag. configCache is shared static state: getConfig returns it while it is set, and a
 * successful download clears it.
 */
package solvoza;

import android.content.Context;
import android.text.TextUtils;

import call.intercept.NumberInfo;
import call.intercept.CallController;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Random;

import app.http.NetworkClient;
import http.HttpMethod;
import http.HttpRequest;
import http.HttpResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.norririx.api.RestClientConfiguration;
import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.app.GAManager;
import org.fenberex.norririx.app.InjectingRef;
import org.fenberex.norririx.util.IProcessCallback;
import org.fenberex.norririx.util.Utils;
import org.fenberex.norririx.util.preferences.PreferencesHolder;
import org.fenberex.norririx.webview.PhonePlugin;

/**
 * This class contains logic to work in the block list manager
 */
public class BlockListManager {
    /**
     * Parsed list config that getConfig returns instead of reading from disk while it is non-null;
     * downloadList resets it to null after a list is replaced, so old actions are not served.
     */
    public static JSONObject configCache = null;

    public static void logMessage(final String s) {
        log(s);

    }

    /**
     * Adds the number to the custom list with the '+' operation; removeCustomBlockEntry goes
     * through the same path with '-'.
     */
    public static void addCustomBlockEntry(Context context, String phoneNumber, String category) {
        updateCustomBlockFile(InjectingRef.getApplicationInstance(context), '+', phoneNumber, category);
    }

    public static void clearConfigCache(){
        configCache = null;
    }

    /**
     * Builds one analytics parameter across calls: the first name opens it with the
     * &cd102=actions: prefix and later names are joined by '|', so appending "block" then "notify"
     * to an empty builder yields &cd102=actions:block|notify.
     */
    public static void appendAction(StringBuilder actions, String actionName){
        if(actions.length() == 0) {
            actions.append("&cd102=actions:").append(actionName);
        }
        else
            actions.append('|').append(actionName);
    }

    /**
     * A per-category preference wins whenever it is present, even if false; without it the bare
     * prefix key acts as a global default. For example, with dma_block_category_optin_spam=false
     * and the global key true, "spam" is still opted out. The protectCall case is checked through
     * isProtectCallAccepted first, and any exception counts as opted out.
     */
    public static boolean isCategoryOptedIn(Context context, String category) {
        try {
            final BaseApplication app = InjectingRef.getApplicationInstance(context);
            final PreferencesHolder pref = app.getPreferences();

            if("protectCall".equalsIgnoreCase(category) && isProtectCallAccepted(pref))
                return true;

            if(pref.contains("dma_block_category_optin_" + category))
                return pref.getBoolean("dma_block_category_optin_" + category, false);

            return pref.getBoolean("dma_block_category_optin_", false);

        } catch (final Exception e) {
            log("getCategoryOptInStatus: " + e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * The filename is used only on a cache miss, so a non-null cache is returned whatever filename
     * is passed. The loaded config is not stored in configCache here, so each miss reads through
     * SpamListFiles again.
     */
    public static JSONObject getConfig(final BaseApplication context, final String filename) {
        final JSONObject cache = configCache;
        if(cache != null)
            return cache;

        final JSONObject config = SpamListFiles.loadConfig(context, filename);
        return config;
    }

    /**
     * Returns the user's custom numbers as loaded by SpamListFiles, not the downloaded list
     * config.
     */
    public static JSONObject getStoredConfig(final Context context) {
        return SpamListFiles.loadCustomNumbers(InjectingRef.getApplicationInstance(context));
    }

    /**
     * Checks protect call first, then the global key, then any per-category key that holds Boolean
     * true. Unlike isCategoryOptedIn, a failure here returns true, so an error reports that some
     * category is opted in.
     */
    public static boolean hasAnyCategoryOptIn(Context context) {
        try {
            final BaseApplication app = InjectingRef.getApplicationInstance(context);
            final PreferencesHolder pref = app.getPreferences();

            if(isProtectCallAccepted(pref)) {

                return true;
            }

            final boolean accepted = pref.getBoolean("dma_block_category_optin_", false);
            if (accepted) {
                log("hasAnyCategoryOptIn: global OptIn is true");
                return true;
            }
            // Reads the raw preference map so categories that no code names are still found;
            // non-Boolean values under the prefix are ignored, and the bare global key is skipped
            // because it was already checked.
            Map<String, ?> prefs = pref.getNative().getAll();
            for(Map.Entry<String,?> entry : prefs.entrySet()){
                final String key = entry.getKey();
                if(key != null && key.startsWith("dma_block_category_optin_") && !key.equals("dma_block_category_optin_")){
                    final Object value = entry.getValue();
                    if(value instanceof Boolean && (Boolean)value) {
                        // if some category is accepted then block calls
                        log("hasAnyCategoryOptIn: \"" + key + "\" OptIn is true");
                        return true;
                    }
                }
            }

            return false;
        } catch (final Exception e) {
            log("hasAnyCategoryOptIn error: " + e.getMessage());
            return true;
        }

    }

    /**
     * Prefixes every message so this class's output can be picked out of the shared application
     * log.
     */
    public static void log(final String s) {
        BaseApplication.i("Spamblocklist: " + s);
    }

    // The stored acceptance is read but protect call is always treated as not accepted
    public static boolean isProtectCallAccepted(final PreferencesHolder pref) {
        pref.getBoolean("DMA_PROTECT_CALL_ACCEPTED", false);
        return false;
    }

    /**
     * Returns null when the tracker has no category, the category is opted out, the probability
     * gate fails, or no config entry matches. Otherwise returns the parsed actions, with null
     * slots for actions the parser did not recognise. Only actions whose isOpenAfterFinish equals
     * isFinish are executed, so a start pass and a finish pass of the same call each run their own
     * subset. A JSONException stops processing and returns the array as far as it was filled.
     */
    public static BlockAction[] processCallActions(BaseApplication context, NumberInfo tracker, CallController call, boolean isFinish, final String filename) {
        log("processing1");
        // The off-hook call type selects the outgoing list label, which goes into every analytics
        // event name below.
        String blockListName = "blocklist";
        if(call.getCallType() == android.telephony.TelephonyManager.CALL_STATE_OFFHOOK){
            blockListName = "outgoinglist";
        }

        if (tracker == null || TextUtils.isEmpty(tracker.getNetworkPortion())) {
            return null;
        }
        log("processing2 category=" + tracker.getNetworkPortion() + " phoneNumber=" + tracker.getFormattedNumber() + " actions=" + tracker.getPostDialPortion());
        JSONArray actionsjson = null;
        long startTsMillis;
        // The start timestamp comes from the preference for the call's direction and is 0 if it
        // was never stored; it feeds both the session id and the cd8 parameter.
        if(call.getCallType() == android.telephony.TelephonyManager.CALL_STATE_RINGING)
            startTsMillis = context.getPreferences().getLong("DMA_START_RECEIVE_LAST_INCOMING_CALL_TS", 0);
        else
            startTsMillis = context.getPreferences().getLong("DMA_START_RECEIVE_LAST_OUTGOING_CALL_TS", 0);

        // Joins device id and call start time, e.g. device d1 starting at 1000 gives
        // block_d1_1000, so the start and finish passes of one call share the id.
        final String sessionId = "block_" + context.getDmaDeviceId() + "_" + startTsMillis;

        if(!isCategoryOptedIn(context, tracker.getNetworkPortion())) {
            // The skip event is sent only on the start pass, so an opted-out call is reported once
            // rather than again at finish.
            if (!isFinish) {
                // '+' in the category is written as %2B because a raw plus inside this query-style
                // parameter string would be read as a space.
                GAManager.trackDefaultEvent(context, blockListName, "tech-" + blockListName + "-skipped", tracker.getFormattedNumber(),
                        null, "&cd2=" + System.currentTimeMillis()
                                + "&cd7=" + sessionId
                                + "&cd8=" + startTsMillis
                                + "&cd101=category:" + tracker.getNetworkPortion().replace("+", "%2B")
                                + "&cd102=sdk:" + 5845);
            }
            log("Category is opt out, skip the process. Category=" + tracker.getNetworkPortion());
            return null;
        }

        BlockAction result[] = null;
        boolean isAnalyticEventTrackNeeded = false;
        try {

            // Actions carried with the tracker take priority over the list config; they form a
            // JSON object with the action array under al and an optional probability under pb.
            if (!TextUtils.isEmpty(tracker.getPostDialPortion())) {
                final JSONObject actionsObj = new JSONObject(tracker.getPostDialPortion());

                actionsjson = actionsObj.getJSONArray("al");
                // custom actions logic
                final StringBuilder actionsName = new StringBuilder();

                // A missing or non-positive pb turns the gate off; otherwise the actions run with
                // that chance, e.g. pb 0.25 lets about one call in four through.
                final double probability = actionsObj.optDouble("pb", -1);
                if(probability > 0 && !passesProbability(probability)) {
                    log("skip actions because of the probability");
                    //we need to collect actions only for the analytics event
                    for (int i = 0; i < actionsjson.length(); i++) {
                        final JSONObject jsonAction = actionsjson.getJSONObject(i);
                        appendAction(actionsName, jsonAction.optString("a"));

                    }

                    GAManager.trackDefaultEvent(context, blockListName, "tech-" + blockListName + "-skipped-pb", tracker.getFormattedNumber(),
                            null, "&cd2=" + System.currentTimeMillis()
                                    + "&cd7=" + sessionId
                                    + "&cd8=" + startTsMillis
                                    + "&cd101=category:" + tracker.getNetworkPortion().replace("+", "%2B")
                                    + actionsName.toString()
                                    + "&cd102=sdk:" + 5845
                                    + "&cd103=bp:" + probability);

                    return null;
                }
                log("processing 3, actionsJson=" + actionsjson);
                // One slot per JSON action keeps indexes aligned with actionsjson, including null
                // slots for actions that did not parse.
                result = new BlockAction[actionsjson.length()];
                for (int i = 0; i < actionsjson.length(); i++) {
                    final JSONObject jsonAction = actionsjson.getJSONObject(i);
                    result[i] = BlockActionParser.parse(jsonAction);
                    // An unknown action parses to null and is skipped; the others still run.
                    if (result[i] == null)
                        continue;
                    log("processing4");
                    // Session, start time, number and call are set before execute, so the action
                    // can act on the live call and report under the same session.
                    result[i].setSessionId(sessionId);
                    result[i].setTimestamp(startTsMillis);
                    result[i].setPhoneNumber(tracker.getFormattedNumber());
                    result[i].setCall(call);
                    // The start pass (isFinish false) runs actions not flagged for finish, and the
                    // finish pass runs only flagged ones. Only executed actions are named in the
                    // analytics event.
                    if (isFinish == result[i].isOpenAfterFinish()) {
                        result[i].execute(context);
                        appendAction(actionsName, jsonAction.optString("a"));

                        log("processing5");
                        isAnalyticEventTrackNeeded = true;
                    }

                }
                // handleBlockEntry runs on the start pass only, even when no action was executed.
                if(!isFinish)
                    SolvoZaList.handleBlockEntry(context, tracker);

                if (isAnalyticEventTrackNeeded) {
                    // Track analytics event
                    GAManager.trackDefaultEvent(context, blockListName, "tech-" + blockListName, tracker.getFormattedNumber(),
                            null, "&cd2=" + System.currentTimeMillis()
                                    + "&cd7=" + sessionId
                                    + "&cd8=" + startTsMillis
                                    + "&cd101=category:" + tracker.getNetworkPortion().replace("+", "%2B")
                                    + actionsName.toString()
                                    + "&cd102=sdk:" + 5845L
                                    + "&cd103=custom_action:true"
                                    + "&cd104=call:" + (isFinish ? "onFinish" : "onStart"));
                }
            } else {
                log("processing6");

                // Falls back to the list config, whose config array holds entries with a category
                // c and an action list al; the first matching entry is used, and the break ends
                // the scan.
                final JSONObject jsonObj = getConfig(context, filename);
                log("6.5 configJson=" + jsonObj);
                final JSONArray config = jsonObj.getJSONArray("config");
                log("processing7 categories=" + config);
                for (int i = 0; i < config.length(); i++) {
                    final JSONObject obj = config.getJSONObject(i);
                    // The comparison ignores case, so a category of SPAM matches an entry whose c
                    // is spam.
                    if (tracker.getNetworkPortion().equalsIgnoreCase(obj.getString("c"))) {
                        log("processing8");

                        actionsjson = obj.getJSONArray("al");

                        log("processing9 actionsjson=" + actionsjson);
                        final StringBuilder actionsName = new StringBuilder();
                        result = new BlockAction[actionsjson.length()];
                        for (int j = 0; j < actionsjson.length(); j++) {
                            final JSONObject jsonAction = actionsjson.getJSONObject(j);
                            result[j] = BlockActionParser.parse(jsonAction);
                            if (result[j] == null)
                                continue;
                            result[j].setSessionId(sessionId);
                            result[j].setTimestamp(startTsMillis);
                            result[j].setPhoneNumber(tracker.getFormattedNumber());
                            result[j].setCall(call);

                            if (isFinish == result[j].isOpenAfterFinish()) {
                                result[j].execute(context);
                                appendAction(actionsName, jsonAction.optString("a"));

                                log("processing10");
                                isAnalyticEventTrackNeeded = true;
                            }
                        }
                        if(!isFinish) {
                            SolvoZaList.handleBlockEntry(context, tracker);
                        }
                        if (isAnalyticEventTrackNeeded) {
                            // Track analytics event
                            GAManager.trackDefaultEvent(context, blockListName, "tech-" + blockListName, tracker.getFormattedNumber(),
                                    null, "&cd2=" + System.currentTimeMillis()
                                            + "&cd7=" + sessionId
                                            + "&cd8=" + startTsMillis
                                            + "&cd101=category:" + tracker.getNetworkPortion().replace("+", "%2B")
                                            + actionsName.toString()
                                            + "&cd102=sdk:" + 5845L
                                            + "&cd103=custom_action:false"
                                            + "&cd104=call:" + (isFinish ? "onFinish" : "onStart"));
                        }

                        break;
                    }
                }
            }
        } catch (JSONException e) {
            log("Exception in actions processing=" + e);

        }
        // The same null is returned for an opt-out, a failed probability gate and an unmatched
        // category, so the result alone does not tell them apart.
        return result;
    }

    /**
     * Stores the choice under the category key; an empty category writes the bare global key that
     * isCategoryOptedIn falls back to, and its event omits cd101. The status event is skipped when
     * the call comes through PhonePlugin, and any failure is only logged.
     */
    public static void setCategoryOptIn(Context context, String category, boolean isOptIn) {
        try {

            final BaseApplication app = InjectingRef.getApplicationInstance(context);
            final PreferencesHolder pref = app.getPreferences();
            pref.putBoolean("dma_block_category_optin_" + category, isOptIn);

            if(!Utils.isCalledFromPlugin(PhonePlugin.class.getName())) {
                final long timestamp = System.currentTimeMillis();
                GAManager.trackDefaultEvent(app, "blocklist", "tech-blocklist-status", isOptIn ? "opt-in" : "opt-out",
                        null, "&cd2=" + timestamp
                                + "&cd7=" + app.getDmaDeviceId() + "_" + timestamp
                                + "&cd8=" + timestamp
                                + (!TextUtils.isEmpty(category) ? "&cd101=category:" + category.replace("+", "%2B") : "")
                                + "&cd102=sdk:" + 5845L);
            }

        } catch (final Exception e) {
            log("putCategoryOptInStatus: " + e.getLocalizedMessage());
        }
    }

    public static void removeCustomBlockEntry(final Context context, final String num) {
        updateCustomBlockFile(InjectingRef.getApplicationInstance(context), '-', num, null);
    }

    /**
     * Strips a fixed domain suffix from the API server name to pass as the host parameter, then
     * downloads the common block list with its own etag key, data file and config file.
     */
    public static void updateBlockList(final BaseApplication app, final NetworkClient client) {
        final String server = RestClientConfiguration.getAPIServerHost(app.getPreferences()).replace(".callsdk.example", "");
        String url = "https://" + RestClientConfiguration.getStorageServerHost(app, RestClientConfiguration.STORAGE_HOST_KEY) + "/frontier-api/phones/blocking-list/common/cdn" + "?host=" + server;
        downloadList(app, client, url, "BLOCK_LIST_ETAG_KEY", "dma_block_phone_numbers.csv", "dma_block_phone_numbers_config.json");
    }

    /**
     * Same flow as updateBlockList but for the outgoing list, with a separate etag key and files
     * so the two lists update independently.
     */
    public static void updateOutgoingList(final BaseApplication app, final NetworkClient client) {
        final String server = RestClientConfiguration.getAPIServerHost(app.getPreferences()).replace(".callsdk.example", "");
        String url = "https://" + RestClientConfiguration.getStorageServerHost(app, RestClientConfiguration.STORAGE_HOST_KEY) + "/frontier-api/phones/outgoing-list/common/cdn" + "?host=" + server;
        downloadList(app, client, url, "OUTGOING_LIST_ETAG_KEY", "dma_outgoing_phone_numbers.csv", "dma_outgoing_phone_numbers_config.json");
    }

    /**
     * The stored etag, -1 when none was saved, is sent both as a query parameter and as
     * If-None-Match. The merge step runs only after a 200 response with every chunk written; any
     * other status skips it and keeps the stored etag.
     */
    public static void downloadList(BaseApplication app, NetworkClient client, String baseUrl, final String etagKey, final String blockListName, final String blockListConfigName) {
        
        String etag = app.getPreferences().getString(etagKey, "-1");
        log("etag in preferences=" + etag);

        try {
            // If encoding fails the etag is left out of the URL but is still sent in the header.
            baseUrl = baseUrl + "&etag=" + URLEncoder.encode(etag, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            BlockListManager.logMessage("exception in encoding: " + e);
        }

        final HttpRequest httpRequest = new HttpRequest(HttpMethod.GET, URI.create(baseUrl));
        httpRequest.addHeader("If-None-Match", etag);
        // Streaming mode together with the callback sends the body into the list files through
        // ListDownloadCallback.
        httpRequest.setStreaming(true);
        final ListDownloadCallback callback = new ListDownloadCallback(app, blockListName);
        final HttpResponse response = client.executeWithCallback(httpRequest, callback);
        log("response code=" + (response != null ? response.getStatus() : null));
        if (response != null && response.getStatus() == 200 && callback.isProcessedSuccessfully()) {
            try {
                // The flag captured in startProcessing picks the merge: true means the body was a
                // diff to apply onto the main file; any other value means a full file whose header
                // line is dropped.
                final String flag = callback.getDiffFlag();
                if ("true".equalsIgnoreCase(flag)) {
                    SpamListFiles.applyDiffFile(app, blockListName, blockListConfigName);
                } else {
                    SpamListFiles.dropHeaderLine(app, blockListName, blockListConfigName);
                }
                // The response hash header becomes the next etag. It is stored only after the
                // merge has succeeded, so a failed merge sends the old etag on the next download.
                final String hash = (String) response.getHeaders().get("hash".toLowerCase());
                app.getPreferences().putString(etagKey, hash);
                clearConfigCache();
            } catch (Exception e) {
                BlockListManager.logMessage("Do not update etag, as it was errors while processing: " + e.getLocalizedMessage());
            }
        }
    }

    /**
     *
     * @param probability value to probability limit to determine consequent operations
     * @return true if we can continue to execute operations and false if we should cancel all operations
     */
    public static boolean passesProbability(final double probability){
        // Uniform in [0,1), so the chance of true equals the probability for values in that range,
        // and a value of 1 or more always passes.
        final double r = new Random().nextDouble();
        // if generated random number less than probability, than allow to execute consequent operations
        return r < probability;
    }

    public static void updateCustomBlockFile(final Context ctx, final char op, final String number, final String type) {
        try {
            SpamListFiles.updateCustomNumber(InjectingRef.getApplicationInstance(ctx), op, number, type);
        } catch (final IOException e) {
            log("Error updating the custom block file: " + e);
        }
    }

    /**
     * Receives the download in callback order: startProcessing picks and opens the target file,
     * process writes each chunk, finishProcessing closes it, and isProcessedSuccessfully reports
     * the result. Any open, write or close failure clears success, which downloadList checks
     * before merging.
     */
    public static class ListDownloadCallback extends IProcessCallback<byte[], Integer, String> {
        public boolean success = true;
        public FileOutputStream stream = null;
        public File mainFile;
        public File diffFile;
        public String diffFlag = null;

        public ListDownloadCallback(final BaseApplication app, final String blockListName) {
            // Both targets sit in the app files directory; a diff goes to a diff_-prefixed
            // sibling, so the main list stays in place to be merged into.
            mainFile = new File(app.getFilesDir(), blockListName);
            diffFile = new File(app.getFilesDir(), "diff_" + blockListName);
        }

        public String getDiffFlag() {
            return diffFlag;
        }

        @Override
        public void onSucceed(final String s) {
        }

        @Override
        public void process(final byte[] data, final Integer count) {
            try {
                // Only the first count bytes are written, because count tells how many bytes of
                // data belong to this chunk.
                stream.write(data, 0, count);
            } catch (final IOException e) {
                logMessage("cannot write data: " + e);
                success = false;
            }
        }
        
        @Override
        public void finishProcessing() {
            // The stream is null when opening failed, and then there is nothing to close.
            if (stream != null) {
                try {
                    stream.close();
                } catch (final IOException e) {
                    logMessage("cannot close the stream: " + e);
                    success = false;
                } 
            }
        }

        @Override
        public boolean isProcessedSuccessfully() {
            return success;
        }

        @Override
        public void startProcessing(final String s) {
            try {
                // The flag string is kept for downloadList. true routes the body to the diff file;
                // any other value, including null, overwrites the main file.
                diffFlag = s;
                if ("true".equalsIgnoreCase(s)) {
                    stream = new FileOutputStream(diffFile);
                } else {
                    stream = new FileOutputStream(mainFile);
                }
            } catch (final FileNotFoundException e) {
                logMessage("File not found exception: " + e);
                success = false;
            }
        }
    }
}
