/*
 * Keeps sorted, semicolon-delimited phone number lists in the application's files directory and
 * looks numbers up in them. applyDiffFile resolves file names and hands them to mergeDiff, which
 * walks the base list and a sorted diff side by side, the way a merge join does. The diff's first
 * line is stored in a separate file, and dropHeaderLine does the same for a list's own first line.
 * searchInFile does a byte-offset binary search over a sorted list under time budgets.
 * updateCustomNumber, loadCustomNumbers and loadConfig edit or read small files, and every rewrite
 * goes to a ".tmp" sibling before it replaces the original.
 */
package solvoza;

import call.intercept.NumberInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.norririx.app.BaseApplication;

public class SpamListFiles {
    /**
     * Merges a diff file into the main file.
     *
     * @param origFile The original file containing the main spam number list.
     * @param diffFile The diff file containing updates.
     * @param savedFile The file that receives the first line of the diff file.
     * @throws IOException If an I/O error occurs while processing the files.
     */
    public static void mergeDiff(File origFile, File diffFile, File savedFile) throws IOException {
        // The merged output is built here first, so the original stays whole until the entire
        // merge has been written.
        File tempFile = new File(origFile.getAbsolutePath() + ".tmp");

        // Ending the try block closes and flushes all three streams before the delete-and-rename
        // step that follows it.
        try (BufferedReader origReader = new BufferedReader(new FileReader(origFile)); BufferedReader diffReader = new BufferedReader(new FileReader(diffFile)); BufferedWriter writer = new BufferedWriter(new FileWriter(tempFile))) {
            // Read and save the first line of the diff file
            overwriteFile(savedFile, diffReader.readLine());

            String origLine = origReader.readLine();
            // Only the diff stream skips blank lines; base lines are taken as they come.
            String diffLine = readNextNonBlankLine(diffReader);

            // Both inputs must be sorted ascending by String.compareTo. For example, base
            // "100;x","300;y" and diff "+;200;A","-;300" copies 100;x, inserts 200;A, then drops
            // 300 because its action is not '+'.
            while (origLine != null || diffLine != null) {
                String[] origNumber = (origLine != null) ? origLine.split(";") : null;

                String origNum = (origNumber != null) ? origNumber[0] : null;

                // The limit of 3 keeps any further semicolons inside the label. A line with no ';'
                // leaves no index 1, so reading the number below throws.
                String[] diffParts = (diffLine != null) ? diffLine.split(";", 3) : null;

                // An empty action field, as in a line starting with ';', makes charAt(0) throw.
                char diffAction = (diffParts != null) ? diffParts[0].charAt(0) : '\0';

                String diffNum = (diffParts != null) ? diffParts[1] : null;

                // A missing label still yields "number;" on output.
                String diffLabel = (diffParts != null && diffParts.length > 2) ? diffParts[2] : "";

                logDebug("sourceNum=" + origNum + " diffNum=" + diffNum);

                // The base number is copied unchanged when the diff is used up or the base number
                // sorts first.
                if (diffNum == null || ((origNum != null) && (origNum.compareTo(diffNum) < 0))) {
                    logDebug("copy unchanged source number");
                    writer.write(origLine);
                    writer.newLine();

                    origLine = origReader.readLine();
                } else if ((origNum == null) || (origNum.compareTo(diffNum) > 0)) {
                    // The diff number is absent from the base, so only a '+' line adds anything;
                    // other actions for it are dropped.
                    logDebug("insert new number from diff file");
                    if (diffAction == '+') {
                        writer.write(diffNum + ";" + diffLabel);
                        writer.newLine();
                    }
                    diffLine = readNextNonBlankLine(diffReader);
                } else {
                    // On equal numbers, the base line's extra fields are discarded either way.
                    logDebug("Source =" + Arrays.toString(origNumber) + " diff=" + Arrays.toString(diffParts));

                    // A '+' replaces the base line with the diff's label, and any other action
                    // deletes the number.
                    if (diffAction == '+') {
                        writer.write(diffNum + ";" + diffLabel);
                        writer.newLine();
                    }

                    origLine = origReader.readLine();
                    diffLine = readNextNonBlankLine(diffReader);
                }
            }
        }

        // Replace the original file with the updated file
        if (!origFile.delete() || !tempFile.renameTo(origFile)) {
            // A failed delete or rename is raised as IOException, and the .tmp file is left in
            // place.
            throw new IOException("Error replacing the original file.");
        }
    }

    /**
     * Returns the next line that is not empty or whitespace-only, or null at end of stream.
     */
    public static String readNextNonBlankLine(BufferedReader reader) throws IOException {
        String line;
        do {
            line = reader.readLine();
            if (line == null) {
                return null; // End of file reached
            }
        } while (line.trim().isEmpty());
        return line;
    }
    /**
     * Truncates the file and writes the text with no newline. Writer.write(String) throws
     * NullPointerException on null, so an empty diff file makes mergeDiff fail at this step.
     */
    public static void overwriteFile(File file, String content) throws IOException {
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
            writer.write(content);
        }
    }

    public static void logMessage(String msg) {
        BaseApplication.i("Spamblocklist: " + msg);
    }

    // Debug logging is disabled.
    public static void logDebug(String msg) {
    }

    /**
     * Moves a list's first line into savedFileName and keeps the rest. Unlike mergeDiff, a failed
     * replacement is only logged.
     */
    public static void dropHeaderLine(BaseApplication application, String fileName, String savedFileName) throws IOException {
        File origFile = new File(application.getFilesDir(), fileName);
        File tempFile = new File(origFile.getAbsolutePath() + ".tmp");
        File savedFile = new File(application.getFilesDir(),savedFileName);

        try (BufferedReader origReader = new BufferedReader(new FileReader(origFile)); BufferedWriter writer = new BufferedWriter(new FileWriter(tempFile))) {
            // Read and save the header line
            String header = origReader.readLine();
            overwriteFile(savedFile,header);

            String origLine;
            while ((origLine = origReader.readLine()) != null) {
                writer.write(origLine);
                writer.newLine();
            }
        }

        // Replace the original file with the updated file
        if (!origFile.delete() || !tempFile.renameTo(origFile)) {
            logMessage("Error while updating the diff file: " + origFile);
        }
    }

    /**
     * The diff is expected beside the base as "diff_" plus the base name, e.g. "list.csv" pairs
     * with "diff_list.csv". Errors are logged and rethrown.
     */
    public static void applyDiffFile(BaseApplication application, String baseFileName, String savedFileName) throws IOException {
        File baseFile = new File(application.getFilesDir(), baseFileName);
        File tempFile = new File(application.getFilesDir(), "diff_" + baseFileName);
        File savedFile = new File(application.getFilesDir(), savedFileName);
        try {
            mergeDiff(baseFile, tempFile, savedFile);
        } catch (IOException e) {
            logMessage("Error while updating the diff file: " + e);
            throw e;
        }
    }

    /** Binary search for a number in a sorted, delimited file, within per-round and overall time budgets. */
    public static NumberInfo searchInFile(File file, String delimiter, String phoneNumber, long perRoundBudgetMs, long overallBudgetMs) throws BlockActionException {
        long start = System.nanoTime();
        // A budget of zero or less means unlimited, through Long.MAX_VALUE.
        long deadlineNanos = overallBudgetMs > 0 ? start + TimeUnit.MILLISECONDS.toNanos(overallBudgetMs) : Long.MAX_VALUE;
        long perRoundMaxNanos = perRoundBudgetMs > 0 ? TimeUnit.MILLISECONDS.toNanos(perRoundBudgetMs) : Long.MAX_VALUE;

        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            long low = 0;
            // Bounds are byte offsets, not line indexes.
            long high = raf.length();
            int round = 0;

            while (low <= high) {
                // Checked at the start of every round. The interrupt flag is read but not cleared.
                if (Thread.currentThread().isInterrupted() || System.nanoTime() > deadlineNanos) {
                    logMessage("binarySearchInFile: fallback (deadline/interrupted) after rounds=" + round);
                    throw new BlockActionException("overall-budget-exceeded");
                }
                round++;
                final long roundStart = System.nanoTime();
                // mid usually falls inside a line.
                long mid = (low + high) / 2;
                raf.seek(mid);

                if (mid > 0) {
                    // Skips to the next line boundary, so each probe reads the line after the one
                    // holding mid. At mid 0 nothing is skipped, so the first line can still be
                    // reached.
                    raf.readLine(); // partial line
                }

                String line = readLatin1AndDecodeUtf8(raf);
                if (line == null) {
                    // No complete line after mid, so the search moves to the lower half.
                    high = mid - 1;
                    final long thisElapsed = System.nanoTime() - roundStart;
                    if (thisElapsed > perRoundMaxNanos) {
                        logMessage("binarySearchInFile: fallback (round too slow) at round=" + round);
                        throw new BlockActionException("per-round-budget-exceeded");
                    }
                    continue;
                }
                logDebug("Round " + round + ": line=" + line);

                // split treats delimiter as a regular expression.
                String[] parts = line.split(delimiter);
                String foundNumber = parts[0];
                // The comparison is lexical, so the file must be sorted the same way: "100" sorts
                // before "20".
                int cmp = foundNumber.compareTo(phoneNumber);
                logDebug("Round " + round + ": targetNumber= " + phoneNumber + "  phoneSearched= " + foundNumber + "  comparison= " + cmp);

                if (cmp == 0) {
                    logMessage("Search finished, result = FOUND. Rounds search= " + round);

                    // Field 1 goes to setNumber, field 2 to setNetworkPortion and field 3 to
                    // setPostDialPortion. A missing label becomes "" and the other missing fields
                    // become null.
                    String label = (parts.length > 1) ? parts[1] : "";
                    String category = (parts.length > 2) ? parts[2] : null;
                    String customRule = (parts.length > 3) ? parts[3] : null;

                    NumberInfo item = new NumberInfo();
                    item.setFormattedNumber(foundNumber);
                    item.setNumber(label);
                    item.setNetworkPortion(category);
                    item.setPostDialPortion(customRule);
                    logMessage("Found item {label: " + item.getNumber() +
                            ", category: " + item.getNetworkPortion() + ", custom actions: " + item.getPostDialPortion());
                    return item;
                } else if (cmp < 0) {
                    low = mid + 1;
                } else {
                    high = mid - 1;
                }
                // Round time is measured after the round's work, so a slow round finishes before
                // the exception is thrown.
                final long thisElapsed = System.nanoTime() - roundStart;
                if (thisElapsed > perRoundMaxNanos) {
                    logMessage("binarySearchInFile: fallback (round too slow) at round=" + round);
                    throw new BlockActionException("per-round-budget-exceeded");
                }
                // end of rounds loop, i.e. execution of the routine is within budgets
            }

            logMessage("Search finished. Result = not found. Rounds search= " + round);
            return null;
        } catch (BlockActionException e) {
            long totalMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
            logMessage("binarySearchInFile: BinarySearchFallbackException reason=" + e.getMessage() + ", elapsedMs=" + totalMs);
            throw e;
        } catch (Exception e) {
            logMessage("Exception in binarySearch " + e);
            return null;
        }
    }

    /**
     * Reads one line from the current position and reinterprets its raw bytes as UTF-8, so
     * non-ASCII labels come out intact.
     */
    private static String readLatin1AndDecodeUtf8(RandomAccessFile raf) throws IOException {
        String line = raf.readLine();
        if (line == null) return null;
        // readLine() returns a String decoded with ISO-8859-1. Re-encode to those bytes, then decode as UTF-8.
        byte[] bytes = line.getBytes(StandardCharsets.ISO_8859_1);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Only the first line is parsed as JSON. Returns null after logging when the file can't be
     * read or the JSON is invalid.
     */
    public static JSONObject loadConfig(BaseApplication application, String configName) {
        File file = new File(application.getFilesDir(), configName);
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line = reader.readLine();

            return new JSONObject(line);
        }catch (JSONException e){
            logMessage("Exception creating config from file:" + e);
        } catch (IOException e){
            logMessage("Exception reading config from file:" + e);
        }
        return null;
    }

    /**
     * Rewrites the custom list in sorted order. For example, entries "100;;a" and "300;;c" with
     * '+', "200", "x" give 100, then "200;;x", then 300.
     */
    public static void updateCustomNumber(BaseApplication application, char operation, String number, String additional) throws IOException {
        // written in the form the lookup reads, number;label;category (a custom entry has no label)
        additional = ";" + additional;
        File file = new File(application.getFilesDir(), "dma_block_phone_custom_numbers.csv");
        File tempFile = new File(file.getAbsolutePath() + ".tmp");

        // Creating both files lets the reader and writer open on first use.
        if (!file.exists()) {
            file.createNewFile();
        }

        if (!tempFile.exists()) {
            tempFile.createNewFile();
        }

        try (BufferedReader reader = new BufferedReader(new FileReader(file)); BufferedWriter writer = new BufferedWriter(new FileWriter(tempFile))) {
            String line;
            boolean inserted = false;
            while ((line = reader.readLine()) != null) {
                String currentNumber = line.split(";", 2)[0];
                // The first larger entry marks where the number belongs. inserted is set even for
                // '-', so nothing is appended at the end.
                if (!inserted && currentNumber.compareTo(number) > 0) {
                    if (operation == '+') {
                        writer.write(number + ";" + additional);
                        writer.newLine();
                    }
                    inserted = true;
                }

                // Any operation other than '-' overwrites a matching line. For example, '+' with
                // "555" and "x" replaces "555;;old" with "555;;x".
                if (currentNumber.equals(number)) {
                    if (operation == '-') {
                        continue; // Skip writing this line if the operation is deleting
                    } else {
                        writer.write(number + ";" + additional);
                        writer.newLine();
                        inserted = true;
                        continue; // Skip writing the original line since it's replaced
                    }
                }
                writer.write(line);
                writer.newLine();
            }

            // Appends when the file is empty or every existing number sorts lower.
            if (operation == '+' && !inserted) {
                writer.write(number + ";" + additional);
                writer.newLine();
            }
        }

        if (!file.delete() || !tempFile.renameTo(file)) {
            throw new IOException("Error replacing the original file.");
        }
    }

    /**
     * Produces {"phones":[{"phoneNumber":...,"additional":<category>}]}. If reading fails, the error is
     * logged and an object without "phones" is returned.
     */
    public static JSONObject loadCustomNumbers(BaseApplication application) {
        File file = new File(application.getFilesDir(), "dma_block_phone_custom_numbers.csv");
        JSONObject jsObj = new JSONObject();
        JSONArray jsPhones = new JSONArray();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The category is the third field; with the limit of 3, any later semicolons stay
                // part of it, and it is empty when fewer than three fields exist.
                String[] parts = line.split(";", 3);
                String phone = parts[0];
                String additional = parts.length > 2 ? parts[2] : "";
                JSONObject jsLine = new JSONObject();
                jsLine.put("phoneNumber", phone);
                jsLine.put("additional", additional);
                jsPhones.put(jsLine);
            }
            jsObj.put("phones", jsPhones);
        } catch (Exception ex) {
            logMessage("error processing the custom file:" + ex);
        }
        return jsObj;
    }
}
