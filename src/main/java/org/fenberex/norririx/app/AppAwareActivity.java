package org.fenberex.norririx.app;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/**
 * An activity of the library: on create it takes the application (null while the library is
 * stopped) and has its public fields of injectable types filled, as AppAware parts do.
 */
public class AppAwareActivity extends AppCompatActivity {
    public BaseApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        application = InjectingRef.getApplicationInstance(this);
        if (application != null) {
            application.inject(this);
        }
        super.onCreate(savedInstanceState);
    }

    public void log(String msg) {
        BaseApplication.i(getClass().getSimpleName() + ": " + msg);
    }

    public void logWarning(String msg) {
        BaseApplication.w(getClass().getSimpleName() + ": " + msg);
    }

    public void logError(String msg) {
        BaseApplication.e(getClass().getSimpleName() + ": " + msg);
    }

    /** Verbose log line of this activity. */
    public void V(String msg) {
        log(msg);
    }

    /** Trace log line of this activity. */
    public void T(String msg) {
        log(msg);
    }

    /** The page's "about" box: a dialog with title and text. */
    public void showAppAbout(String title, String text) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
