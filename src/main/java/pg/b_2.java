package pg;

public class b_2 {
    /**
     * Returns false for a null or empty sequence. Otherwise it searches from index 0.
     */
    public static boolean a(CharSequence sequence, int codePoint) {
        if (b(sequence)) {
            return false;
        }
        return a_2.a(sequence, codePoint, 0) >= 0;
    }

    /**
     * Only null or length 0 counts as empty; whitespace counts as content.
     */
    public static boolean b(CharSequence sequence) {
        return sequence == null || sequence.length() == 0;
    }

    /**
     * Removes every occurrence of search. A null or empty text or search returns text as given.
     */
    public static String c(String text, String search) {
        return (b(text) || b(search)) ? text : e(text, search, "", -1);
    }

    public static String d(String text, String search, String replacement) {
        return e(text, search, replacement, -1);
    }

    public static String e(String text, String search, String replacement, int max) {
        return f(text, search, replacement, max, false);
    }

    /**
     * Replaces up to max non-overlapping matches, left to right. A negative max means all and 0
     * means none. A null replacement returns text unchanged.
     */
    public static String f(String text, String search, String replacement, int max, boolean ignoreCase) {
        if (b(text) || b(search) || replacement == null || max == 0) {
            return text;
        }
        // Positions found in the lowercased copy are used to slice the original text.
        String searchText = ignoreCase ? text.toLowerCase() : text;
        if (ignoreCase) {
            search = search.toLowerCase();
        }
        int length = search.length();
        int index = searchText.indexOf(search, 0);
        if (index == -1) {
            return text;
        }
        int growth = replacement.length() - length;
        if (growth < 0) {
            growth = 0;
        }
        // pre-size the buffer for at most 64 replacements, 16 when unlimited
        int increase = growth * (max < 0 ? 16 : max > 64 ? 64 : max);
        StringBuilder builder = new StringBuilder(increase + text.length());
        int start = 0;
        while (index != -1) {
            builder.append(text, start, index).append(replacement);
            // The search resumes after the whole match, so "aaa" with search "aa" is replaced only
            // once.
            start = index + length;
            max--;
            if (max == 0) {
                break;
            }
            index = searchText.indexOf(search, start);
        }
        return builder.append(text, start, text.length()).toString();
    }

    /**
     * Returns the text after the first separator, or "" if the separator is null or absent. For
     * example, ("a=b=c", "=") gives "b=c".
     */
    public static String g(String text, String separator) {
        if (b(text)) {
            return text;
        }
        if (separator == null) {
            return "";
        }
        int index = text.indexOf(separator);
        return index == -1 ? "" : text.substring(index + separator.length());
    }

    /**
     * Returns the text between the first open and the next close after it. Returns null if any
     * argument is null or either marker is missing. For example, ("x[ab]y", "[", "]") gives "ab".
     */
    public static String h(String text, String open, String close) {
        int start;
        int end;
        if (text == null || open == null || close == null || (start = text.indexOf(open)) == -1 || (end = text.indexOf(close, open.length() + start)) == -1) {
            return null;
        }
        return text.substring(open.length() + start, end);
    }
}
