// Stand-in for the Restring library (not served on Maven Central): strings replaced at run time.
// wrapContext gives the context whose resources the app reads; with no replacement strings
// registered it reads the packaged strings.
package dev.b3nedikt.restring;

import android.content.Context;
import android.content.ContextWrapper;

public final class Restring {
    private Restring() {
    }

    private static Context appContext;

    /** Called once from the Application; the strings come from its packaged resources. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static ContextWrapper wrapContext(Context base) {
        return base instanceof ContextWrapper ? (ContextWrapper) base : new ContextWrapper(base);
    }
}
