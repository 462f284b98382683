package pg;

public class a_2 {
    /**
     * Returns the char index of codePoint at or after start, or -1. Strings use String.indexOf;
     * other sequences are scanned here.
     */
    public static int a(CharSequence sequence, int codePoint, int start) {
        if (sequence instanceof String) {
            return ((String) sequence).indexOf(codePoint, start);
        }
        int length = sequence.length();
        // A negative start is treated as 0.
        if (start < 0) {
            start = 0;
        }
        if (codePoint < 65536) {
            for (int index = start; index < length; index++) {
                if (sequence.charAt(index) == codePoint) {
                    return index;
                }
            }
        }
        // supplementary code points are searched as a surrogate pair
        if (codePoint <= 1114111) {
            char[] chars = Character.toChars(codePoint);
            // A surrogate pair needs two chars, so the last index is never tried as a start.
            while (start < length - 1) {
                char high = sequence.charAt(start);
                int next = start + 1;
                char low = sequence.charAt(next);
                if (high == chars[0] && low == chars[1]) {
                    return start;
                }
                start = next;
            }
        }
        return -1;
    }
}
