package org.fenberex.norririx.app;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class DismissNotificationHelper extends Subsystem {

    public DismissNotificationHelper(Context application) {
        super(application, "DismissNotificationHelper");
    }

    @Override
    public void handleIntent(final Intent intent) {
        BaseApplication.i("DismissNotificationHelper in handleIntent()");
        // Posts to the main looper so the cancel runs on the main thread, whatever thread
        // delivered the intent.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A missing "nId" extra gives -2, which is still passed to cancel.
                    final int nId = intent.getIntExtra("nId", -2);
                    BaseApplication.e("DismissNotificationHelper: will cancel the notification Id == " + nId);
                    application.getNotificationManager().cancel(nId);
                } catch (Exception ex) {
                    // Failures are logged, not thrown.
                    BaseApplication.e("DismissNotificationHelper: " + ex.getLocalizedMessage());
                }
            }
        });
    }

    public DismissNotificationHelper(Context application, String name) {
        super(application, name);
    }
}
