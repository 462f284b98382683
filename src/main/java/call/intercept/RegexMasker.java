package call.intercept;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Masks a number with a regular expression: when the whole number matches, every character its
 * capture groups match becomes "X" ("\\+5511(\\d{4})\\d{4}" makes "+551191234567" into
 * "+5511XXXX4567"), so one profile number stands for a range. No match gives null.
 */
public final class RegexMasker {
    private RegexMasker() {
    }

    public static String mask(String number, String regex) {
        if (TextUtils.isEmpty(number) || TextUtils.isEmpty(regex)) return null;
        try {
            Matcher m = Pattern.compile(regex).matcher(number);
            if (!m.matches()) return null;
            char[] out = number.toCharArray();
            for (int g = 1; g <= m.groupCount(); g++) {
                for (int i = Math.max(m.start(g), 0); i < m.end(g); i++) out[i] = 'X';
            }
            return new String(out);
        } catch (PatternSyntaxException e) {
            return null;
        }
    }
}
