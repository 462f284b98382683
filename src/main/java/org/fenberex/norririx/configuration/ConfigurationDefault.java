package org.fenberex.norririx.configuration;

import android.content.Context;

import org.fenberex.norririx.api.IConfiguration;

import app.resources2.DrawableIds;

/**
 * The library's defaults; an app's configuration extends it and overrides what it decides.
 */
public class ConfigurationDefault implements IConfiguration {

    @Override
    public boolean allowContactPermission() {
        return false;
    }

    @Override
    public String getFilesDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    @Override
    public boolean shouldDiscoverTelcelPhoneNumberOverWebPage() {
        return false;
    }

    @Override
    public boolean shouldFilterUserPhoneNumber() {
        return false;
    }

    @Override
    public boolean shouldShowHuaweiDialog() {
        return false;
    }

    @Override
    public boolean shouldPlayFirstSoundDuringInterception() {
        return false;
    }

    @Override
    public int getDefaultDrawableId(Context context) {
        return DrawableIds.dma_norririx_ic_launcher;
    }

    @Override
    public String getPredefinedJsonContent(Context context) {
        return null;
    }

    @Override
    public LinkHandler getLinkHandler() {
        return null;
    }

    @Override
    public String getUserAgentStringPrefix(Context context) {
        return context.getPackageName();
    }
}
