/*
 * Keeps four line-based log files in the app's files directory: two call logs holding a number and
 * timestamp per call, and two count logs holding a dated count of one per block. Static
 * synchronized entry points fetch a lazily created singleton and delegate to its instance methods.
 * Limits come from preferences: maxEntries caps the call logs by line count, and retentionDays
 * bounds the count logs by age. trimLogs rewrites the files to enforce both limits, and the read
 * and count methods apply the same limits on read. Lines that fail to parse as JSON are skipped
 * wherever records are read.
 */
package solvoza;

import android.content.Context;

import call.intercept.NumberInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.app.InjectingRef;

public class SolvoZaList {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully constructed object
     * to other threads.
     */
    public static volatile SolvoZaList instance;
    public final static Object lock = new Object();

    /**
     * Read only in the constructor, defaulting to 50; it caps both call logs when trimming and
     * reading.
     */
    public int maxEntries;
    /**
     * Read only in the constructor, defaulting to 30; it sets the age window for the count logs.
     */
    public int retentionDays;

    public final File incomingCallsFile;
    public final File blockedCallsFile;
    public final File blockedCountFile;
    public final File blockedCountUserFile;

    /*
        Call files hold one JSON object per line:
        {
            "number" : "XXX",
            "timestamp" : 1535964541000
        }
    */

    /*
    Count files hold one JSON object per line:
    {
        "date" : 1535964541000,
        "count" : 1
    }
    */

    public SolvoZaList(final BaseApplication application) {
        incomingCallsFile = new File(application.getFilesDir(), "dma_incoming_calls.log");
        blockedCallsFile = new File(application.getFilesDir(), "dma_blocked_calls.log");
        blockedCountFile = new File(application.getFilesDir(), "dma_blocked_count.log");
        blockedCountUserFile = new File(application.getFilesDir(), "dma_blocked_count_user.log");

        maxEntries = application.getPreferences().getInt("dma_number_of_entries_block_list", 50);
        retentionDays = application.getPreferences().getInt("dma_number_of_days_store_block_list", 30);

        // Creating empty files up front lets later reads see an empty list rather than a missing
        // file; a failure here is only logged, and readLines then logs its own error and returns
        // an empty list.
        try {
            if (!incomingCallsFile.exists()) {
                incomingCallsFile.createNewFile();
            }
            if (!blockedCallsFile.exists()) {
                blockedCallsFile.createNewFile();
            }
            if (!blockedCountFile.exists()) {
                blockedCountFile.createNewFile();
            }
            if (!blockedCountUserFile.exists()) {
                blockedCountUserFile.createNewFile();
            }
        } catch (IOException e) {
            logError(e.toString());
        }
    }

    /**
     * The static wrappers lock on the class, but the instance methods are not synchronized, so
     * only calls made through these wrappers are serialized with one another.
     */
    public static synchronized void cleanUp(final BaseApplication application) {
        getInstance(application).trimLogs();
    }

    public static synchronized int getBlockedCount(final Context context) {
        return getInstance(InjectingRef.getApplicationInstance(context)).countBlockedCalls();

    }

    public static synchronized int getUserBlockedCount(final Context context) {
        return getInstance(InjectingRef.getApplicationInstance(context)).countUserBlocked();
    }

    public static SolvoZaList getInstance(final BaseApplication application) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SolvoZaList(application);
                }
            }
        }

        return instance;
    }

    public static synchronized JSONObject getBlockedCalls(final Context context) throws JSONException {
        return getInstance(InjectingRef.getApplicationInstance(context)).readBlockedCalls();
    }

    public static synchronized JSONObject getIncomingCalls(final Context context) throws JSONException {
        return getInstance(InjectingRef.getApplicationInstance(context)).readIncomingCalls();
    }

    public static void logError(final String s) {
        BaseApplication.i("Spamblocklist: " + s);
    }

    /**
     * Each call adds one JSON line at the end of the file; an exception is logged and that entry
     * is lost.
     */
    public final void appendCallEntry(final File file, final String number, final long timestamp) {
        try {
            final JSONObject call = new JSONObject();

            call.put("number", number);
            call.put("timestamp", timestamp);

            final FileOutputStream out = new FileOutputStream(file, true/*append*/);
            out.write(call.toString().getBytes());
            out.write("\n".getBytes());
            out.close();
        } catch(final Exception e) {
            logError(e.toString());
        }

    }

    public static synchronized void recordUserBlock(final BaseApplication application, final String number) {
        getInstance(application).countUserBlock(number);
    }

    /**
     * Keeps only lines whose "date" is at or after maxDate; a line that cannot be parsed or lacks
     * "date" throws before it is added, so it is dropped from the rewritten file.
     */
    public final void removeOldEntries(final File file, final long maxDate) {
        final List<String> originalEntries = readLines(file);
        final List<String> result = new ArrayList<>();

        for( String entry : originalEntries ) {
            try {
                JSONObject call = new JSONObject(entry);

                if(call.getLong("date") >= maxDate) {
                    result.add(entry);
                }
            } catch (Exception ignore) { }
        }

        writeLines(file, result);
    }

    public final void trimLogs() {
        // With retentionDays 30, the cutoff is now minus 2,592,000,000 ms.
        final long maxDate = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(retentionDays);

        removeOldEntries(blockedCountFile , maxDate);
        removeOldEntries(blockedCountUserFile, maxDate);
        // Call logs are trimmed by count, not by age, so old calls remain while fewer than
        // maxEntries lines exist.
        trimToLastEntries(incomingCallsFile, maxEntries);
        trimToLastEntries(blockedCallsFile, maxEntries);
    }

    public static synchronized void handleBlockEntry(final BaseApplication application, final NumberInfo numberInfo) {
        // A user block is counted in the user count file and then also goes through the general
        // blocked path, so it appears in both counts.
        if(NumberInfo.USER_BLOCK_KEY.equalsIgnoreCase(numberInfo.getCountryCode())) {
            recordUserBlock(application, numberInfo.getDisplayName());
        }
        getInstance(application).recordBlockedCall(numberInfo.getDisplayName());
    }

    public final int countBlockedCalls() {
        return countBlockedInFile(blockedCountFile);
    }

    /**
     * Sums "count" over records inside the retention window, the same cutoff trimLogs uses.
     * appendCountRecord always writes 1, so the result equals the number of recent records.
     */
    public final int countBlockedInFile(final File file) {
        final List<String> originalEntries = readLines(file);
        final long maxDate = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(retentionDays);
        int result = 0;

        for( String entry : originalEntries ) {
            try {
                JSONObject call = new JSONObject(entry);

                if(call.getLong("date") >= maxDate) {
                    result += call.getInt("count");
                }
            } catch (Exception ignore) { }
        }

        return result;
    }

    public final int countUserBlocked() {
        return countBlockedInFile(blockedCountUserFile);
    }

    public final JSONObject readBlockedCalls() throws JSONException {
        return readLastEntries(blockedCallsFile, maxEntries);
    }

    public final JSONObject readIncomingCalls() throws JSONException {
        return readLastEntries(incomingCallsFile, maxEntries);
    }

    public final JSONObject readLastEntries(final File file, final int numberOfEntries) throws JSONException {
        final List<String> lines = readLines(file);
        final int startPoint = Math.max(0, lines.size() - numberOfEntries);

        JSONArray result = new JSONArray();
        for (int i = startPoint; i < lines.size(); i++) {
            try {
                JSONObject call = new JSONObject(lines.get(i));

                result.put(call);
            } catch (Exception ignore) { }
        }

        JSONObject root = new JSONObject();
        root.put("calls", result);

        return root;
    }

    /**
     * The date is the moment of writing, and each record counts exactly one block.
     */
    public final void appendCountRecord(final File file) {
        try {
            final JSONObject record = new JSONObject();
            record.put("date", System.currentTimeMillis());
            record.put("count", 1);

            final FileOutputStream out = new FileOutputStream(file, true);
            out.write(record.toString().getBytes());
            out.write("\n".getBytes());
            out.close();
        } catch(final Exception e) {
            logError(e.toString());
        }
    }

    /**
     * Only a dated count record is stored here; the number is not written to the user count file.
     */
    public final void countUserBlock(final String number) {
        appendCountRecord(blockedCountUserFile);
    }

    /**
     * The call entry and the count record each take their own time reading, so their stored times
     * can differ slightly.
     */
    public final void recordBlockedCall(final String number) {
        final long timestamp = System.currentTimeMillis();
        appendCallEntry(blockedCallsFile, number, timestamp);
        appendCountRecord(blockedCountFile);
    }

    public static synchronized void recordIncomingCall(final BaseApplication application, final String number) {
        getInstance(application).logIncomingCall(number);
    }

    public final void logIncomingCall(final String number) {
        final long timestamp = System.currentTimeMillis();
        appendCallEntry(incomingCallsFile, number, timestamp);
    }

    /**
     * On an IOException the lines read so far are returned, so callers get an empty or partial
     * list rather than an error.
     */
    public final List<String> readLines(File file) {
        List<String> result = new ArrayList<>();

        try {
            final BufferedReader buffer = new BufferedReader(new FileReader(file));
            String line;
            while ((line = buffer.readLine()) != null) {
               result.add(line);
            }
            buffer.close();
        } catch (final IOException e) {
            logError(e.toString());
        }

        return result;
    }

    public final void trimToLastEntries(final File file, final int numberOfEntries) {
        final List<String> lines = readLines(file);

        if(lines.size() > numberOfEntries) {
            // With 60 lines and 50 kept, this is indices 10 through 59; subList is a view backed
            // by lines, which stays alive until writeLines returns.
            List<String> newEntries = lines.subList(lines.size() - numberOfEntries, lines.size());

            writeLines(file, newEntries);
        }
    }

    public final void writeLines(final File file, List<String> lines) {
        try {
            // Opening without append empties the file first, so a failure during writing can leave
            // it truncated or partly written.
            final BufferedWriter buffer = new BufferedWriter(new FileWriter(file, false/*truncate*/));

            for (String e : lines) {
                buffer.write(e);
                buffer.newLine();
            }
            buffer.close();
        } catch (final IOException e) {
            logError(e.toString());
        }
    }
}
