package lucy.me;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.work.Configuration;

import app.network.ApiClient;
import app.shell.ActivityTracker;

import com.norririx.android.ProdBehavior;

import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.app.InjectingRef;


/**
 * The app's process: runs the start-up hooks (language, the ObjectBox store that AppBootstrap
 * holds), defines the library's application (BaseApplication, created by InjectingRef,
 * which also makes the notification channels and starts the library after its delay; then the
 * colour scheme and the small-business bloom job run) and tracks
 * the activities (the launcher's token send and the in-app review check among them). WorkManager
 * is initialised on demand from this configuration.
 */
public class App extends Application implements Configuration.Provider {

    @Override
    public void onCreate() {
        super.onCreate();
        ProdBehavior.patchTlsProvider(this);
        ProdBehavior.initChangeLangLib(this);
        ProdBehavior.getBoxStore(this);
        InjectingRef.defineApplication(this, BaseApplication.class, getPackageName());
        // the colour scheme reads the library's preferences, so both hooks run once its delayed start has made it
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (InjectingRef.ifApplicationDefined(this)) {
                ProdBehavior.initNorriRixColorScheme(this);
                ProdBehavior.runDmaAppsLogic(this);
            }
        }, InjectingRef.INITIALIZE_PHONE_DELAYED);
        registerActivityLifecycleCallbacks(new ActivityTracker());
        ProdBehavior.initAppLifecycleListener(this);
        ApiClient.init(this);
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        // the main process is named after the package; WorkManager runs work only in that process
        return new Configuration.Builder().setDefaultProcessName(getPackageName()).build();
    }
}
