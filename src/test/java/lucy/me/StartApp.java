package lucy.me;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.fenberex.norririx.api.RestClientConfiguration;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command (not part of the test run): creates the Application that the manifest
 * names, launches the launcher activity, follows the activities it starts, and prints which one
 * shows and the texts on its screen (what a screen starts for a result is named as asking on top). The app's servers are the stand-in (stubs/server), started
 * first on a free localhost port that RestClientConfiguration's setting names (as StandIn.NAME:port).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty(RestClientConfiguration.SERVER_HOST_PROPERTY, StandIn.host());
        System.out.println("Stand-in server: " + StandIn.host());
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("The manifest names no launcher activity yet", intent);
        Activity shown = null;
        for (int hop = 0; intent != null && hop < 5; hop++) {
            System.out.println("Starting: " + intent.getComponent().getClassName());
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            if (!activity.isFinishing() || shown == null) {
                shown = activity;
            }
            intent = shadowOf(activity).getNextStartedActivity();
            // what a screen starts for a result (the intro, a permission page) asks on top of it
            for (ShadowActivity.IntentForResult asked; (asked = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
                if (asked.requestCode < 0) {
                    continue;
                }
                System.out.println("Asks on top (request " + asked.requestCode + "): "
                        + (asked.intent.getComponent() != null ? asked.intent.getComponent().getClassName() : asked.intent.getAction()));
                if (intent != null && asked.intent.filterEquals(intent)) {
                    intent = shadowOf(activity).getNextStartedActivity();
                }
            }
            if (intent != null && intent.getComponent() == null) {
                intent = null;
            }
        }
        System.out.println("Activity shown: " + shown.getClass().getName());
        List<String> texts = new ArrayList<>();
        collectTexts(shown.getWindow().getDecorView(), texts);
        for (String text : texts) {
            System.out.println("  text: " + text);
        }
    }

    private static void collectTexts(View view, List<String> out) {
        // a page beside the shown one (a pager's other tab) lies outside the screen
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }
}
