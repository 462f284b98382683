package app.locale;

import java.util.Locale;

/** The process-wide locale that new configurations and formatters start from. */
public final class LocaleManager {
    private LocaleManager() {
    }

    public static void applyLocale(Locale locale) {
        Locale.setDefault(locale);
    }
}
