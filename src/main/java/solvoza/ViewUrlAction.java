/*
 * Opens a URL in a browser or other viewer when a block action runs, optionally first passing it
 * through attachSessionParams. The nested parser builds the action from a JSON block action.
 */
package solvoza;

import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;
import org.fenberex.norririx.app.BaseApplication;

public class ViewUrlAction extends BlockAction {
    public Boolean addGa;
    public String url;

    public ViewUrlAction(final String url) {
        this.url = url;
    }

    @Override
    public void execute(final BaseApplication application) {
        // The second argument is false here, while the notification action passes true.
        if (addGa) {
            url = attachSessionParams(url, false);
        }

        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(url));
        // The activity is started from an application context rather than an activity, which
        // Android only allows with FLAG_ACTIVITY_NEW_TASK.
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(browserIntent);
    }

    public final void setAddGa(boolean addGa) {
        this.addGa = addGa;
    }

    public static class ViewUrlParser {
        public static ViewUrlAction parse(final JSONObject jBlockAction) {
            // A missing "url" becomes an empty string, and "addGa" defaults to true.
            ViewUrlAction viewUrlAction = new ViewUrlAction(jBlockAction.optString("url", ""));
            viewUrlAction.setOpenAfterFinish(jBlockAction.optBoolean("executeOnCallFinish", false));
            applyAddGa(viewUrlAction, jBlockAction.optBoolean("addGa", true));
            return viewUrlAction;
        }
    }

    public static void applyAddGa(ViewUrlAction action, boolean addGa) {
        action.setAddGa(addGa);
    }
}
