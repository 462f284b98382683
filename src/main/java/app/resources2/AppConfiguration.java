/*
 * Subclasses ConfigurationDefault to answer its configuration queries. Contact permission and the
 * device dialog are on, and web-page number discovery is off. Number filtering follows
 * BooleanConstants.BOOL_073.
 */
package app.resources2;

import android.content.Context;

import app.shell.BooleanConstants;
import org.fenberex.norririx.configuration.ConfigurationDefault;

public class AppConfiguration extends ConfigurationDefault {
    
    @Override
    public boolean allowContactPermission() {
        return BooleanFlags.ENABLED;
    }
    
    @Override
    public String getFilesDir(Context context) {
        // Returns the absolute path of the app's private files directory, taken from the passed
        // Context.
        return context.getFilesDir().getAbsolutePath();
    }

    @Override
    public boolean shouldDiscoverTelcelPhoneNumberOverWebPage() {
        return BooleanFlags.DISCOVER_TELCEL_OVER_WEB_PAGE;
    }

    @Override
    public boolean shouldFilterUserPhoneNumber() {
        return BooleanConstants.BOOL_073;
    }

    @Override
    public boolean shouldShowHuaweiDialog() {
        return BooleanFlags.SHOW_HUAWEI_DIALOG;
    }
}
