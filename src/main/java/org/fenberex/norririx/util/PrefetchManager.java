package org.fenberex.norririx.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.util.Set;

import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.app.Subsystem;

import jsonpatch.JsonPatchApplier;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the resources profiles name (icons, sounds, pages, zip views) ahead of use and keeps
 * them as files. Zip urls go to the ZipCacheManager's files, everything else to cache/prefetch.
 */
public class PrefetchManager extends Subsystem {
    public ZipCacheManager zipCacheManager;

    public static final OkHttpClient client = new OkHttpClient();

    public PrefetchManager(Context context) {
        super(context, "PrefetchManager");
    }

    /**
     * The body of a successful GET, or null.
     */
    public final InputStream open(String url) {
        try {
            Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            if (!response.isSuccessful() || response.body() == null) {
                response.close();
                return null;
            }
            return response.body().byteStream();
        } catch (IOException | IllegalArgumentException e) {
            BaseApplication.e("prefetch of " + url + " failed: " + e);
            return null;
        }
    }

    public final File cacheFile(String url) {
        if (url.endsWith(".zip") && zipCacheManager != null) {
            return zipCacheManager.fileFor(url);
        }
        File dir = new File(application.getCacheDir(), "prefetch");
        dir.mkdirs();
        try {
            return new File(dir, JsonPatchApplier.sha256(url));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Downloads the url unless it is cached; true when the file is there afterwards.
     */
    public final boolean fetch(String url) {
        File file = cacheFile(url);
        if (file.exists() && file.length() > 0) {
            return true;
        }
        InputStream in = open(url);
        if (in == null) {
            return false;
        }
        File part = new File(file.getPath() + ".part");
        try {
            FileOutputStream out = new FileOutputStream(part);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            return part.renameTo(file);
        } catch (IOException e) {
            BaseApplication.e("prefetch of " + url + " failed: " + e);
            part.delete();
            return false;
        }
    }

    /**
     * Fetches every url on the executor, then calls back once; failures are only logged.
     */
    public void prefetchAll(final Set<String> urls, final ITypedCallback<Void> callback) {
        execute(new Runnable() {
            @Override
            public void run() {
                for (String url : urls) {
                    if (url != null && !url.isEmpty() && !fetch(url)) {
                        i("could not prefetch " + url);
                    }
                }
                callback.onSucceed(null);
            }
        });
    }

    /**
     * Hands the cached file's stream to the callback, downloading it first when needed; null
     * when it cannot be had.
     */
    public void getData(final String url, final ITypedCallback<InputStream> callback) {
        execute(new Runnable() {
            @Override
            public void run() {
                InputStream result = null;
                if (url != null && fetch(url)) {
                    try {
                        result = new FileInputStream(cacheFile(url));
                    } catch (IOException e) {
                        result = null;
                    }
                }
                callback.onSucceed(result);
            }
        });
    }
}
