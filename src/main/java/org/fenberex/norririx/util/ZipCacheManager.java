package org.fenberex.norririx.util;

import android.content.Context;

import java.io.File;

import org.fenberex.norririx.app.Subsystem;

import jsonpatch.JsonPatchApplier;

/**
 * Keeps downloaded zip views (profiles whose pages live in a .zip) under the cache directory,
 * one file per zip url.
 */
public class ZipCacheManager extends Subsystem {

    public ZipCacheManager(Context context) {
        super(context, "ZipCacheManager");
    }

    /**
     * The file a zip url is cached in; its name is the SHA-256 hex of the url.
     */
    public File fileFor(String zipUrl) {
        File dir = new File(application.getCacheDir(), "zip_cache");
        dir.mkdirs();
        try {
            return new File(dir, JsonPatchApplier.sha256(zipUrl) + ".zip");
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The cached zip, or null when it has not been downloaded.
     */
    public File getIfCached(String zipUrl) {
        File file = fileFor(zipUrl);
        return file.exists() && file.length() > 0 ? file : null;
    }
}
