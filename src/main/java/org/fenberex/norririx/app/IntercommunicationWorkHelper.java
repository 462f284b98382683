/*
 * Turns an incoming intent into one intercommunication call made on the main thread: a true "ICOM"
 * extra shares a phone update to all, otherwise a call-interception event is sent with the
 * "phone_number" extra.
 */
package org.fenberex.norririx.app;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.fenberex.norririx.util.IntercommunicationHelper;

public class IntercommunicationWorkHelper extends Subsystem {


    /**
     * The single-Context constructor is the one reflection-based creation looks up.
     */
    public IntercommunicationWorkHelper(Context context) {
        super(context, "IntercommunicationWorkHelper");
    }

    public IntercommunicationWorkHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void handleIntent(final Intent intent) {
        BaseApplication.i("IntercommunicationWorkHelper in handleIntent");
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // The work is posted, so handleIntent returns before it runs; exceptions are logged and
        // not rethrown.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                try {
                    if (intent.getBooleanExtra("ICOM", false)) {
                        BaseApplication.i("IntercommunicationWorkHelper sharePhoneUpdateToAll");
                        IntercommunicationHelper.sharePhoneUpdateToAll(application);
                    } else {
                        BaseApplication.i("IntercommunicationWorkHelper sendCallInterceptionEvent");
                        // A missing "phone_number" extra passes null.
                        IntercommunicationHelper.sendCallInterceptionEvent(application, intent.getStringExtra("phone_number"));
                    }
                    BaseApplication.i("IntercommunicationWorkHelper finish");
                } catch (Exception ex) {
                    BaseApplication.i("IntercommunicationWorkHelper: " + ex.getLocalizedMessage());
                }
            }
        });
    }

}
