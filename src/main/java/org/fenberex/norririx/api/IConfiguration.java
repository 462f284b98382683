package org.fenberex.norririx.api;

import android.content.Context;
import android.net.Uri;

/**
 * What the hosting app decides about the library's behaviour; BaseApplication.getConfiguration()
 * returns the app's one (app.resources2.AppConfiguration on ConfigurationDefault).
 */
public interface IConfiguration {

    /** Takes links a page asks to open "with handler" instead of the web view. */
    interface LinkHandler {
        void handleLink(Uri uri);
    }

    boolean allowContactPermission();

    String getFilesDir(Context context);

    boolean shouldDiscoverTelcelPhoneNumberOverWebPage();

    boolean shouldFilterUserPhoneNumber();

    boolean shouldShowHuaweiDialog();

    boolean shouldPlayFirstSoundDuringInterception();

    int getDefaultDrawableId(Context context);

    /** The profiles the app ships with, as JSON; null when it ships none. */
    String getPredefinedJsonContent(Context context);

    /** Null when links are not handed to the app. */
    LinkHandler getLinkHandler();

    /** Put before "DMA/<version>" in the user agent the library sends. */
    String getUserAgentStringPrefix(Context context);
}
