package org.fenberex.norririx.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.fenberex.norririx.app.Subsystem;

/**
 * Loads icons for shortcuts that a server message asks to create or remove, falling back to a
 * default bitmap when an icon's stream is missing.
 */
public class IconManager extends Subsystem {
    public PrefetchManager prefetchManager;

    /**
     * The default drawable is resolved here, but its bitmap is taken out on the executor about 1
     * ms later, so defaultBitmap stays null until that task runs. The cast assumes the configured
     * default drawable is a bitmap resource.
     */
    public IconManager(Context context) {
        super(context, "IconManager");
        final int defaultDrawable = application.getConfiguration().getDefaultDrawableId(application);
        final Drawable drawable = application.getResources().getDrawable(defaultDrawable);
        executeDelayed(new Runnable() {
            @Override
            public void run() {
                defaultBitmap = ((BitmapDrawable)drawable).getBitmap();
            }
        }, 1, TimeUnit.MILLISECONDS);
    }

    /**
     * Volatile so callbacks on other threads see the bitmap written by the delayed task.
     */
    private volatile Bitmap defaultBitmap = null;

    /**
     * A null stream falls back to the default bitmap, or to onError(-1, ...) if that bitmap is not
     * ready yet. A stream that cannot be decoded reaches onSucceed as null.
     */
    public void getData(String icon, final ITypedCallback<Bitmap> callback) {
        prefetchManager.getData(icon, new ITypedCallback<InputStream>() {
            @Override
            public void onSucceed(InputStream result) {
                if (result == null)
                    if (defaultBitmap != null) {
                        callback.onSucceed(defaultBitmap);
                    } else {
                        callback.onError(-1, "Bitmap not loaded yet");
                    }
                else {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inScaled = true;
                    options.outWidth = 72;
                    options.outHeight = 72;
                callback.onSucceed(BitmapFactory.decodeStream(result, null, options));
            }
            }
        });
    }

    private static final int DEFAULT_ICON_HEIGHT = 72;
    private static final int DEFAULT_ICON_WIDTH = 72;

    @Override
    public void onMessage(JSONObject json) {
        // optString returns "" for missing keys, so the isEmpty checks below also cover absent
        // fields.
        String command = json.optString("cmd");

        final String title = json.optString("title");
        final String link = json.optString("link");

        // "i" needs title, logo and link all non-empty. The shortcut opens link with ACTION_VIEW.
        if ("i".equals(command)) {
            String logo = json.optString("logo");

            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(logo) && !TextUtils.isEmpty(link)) {
                getData(logo, new ITypedCallback<Bitmap>() {
                    @Override
                    public void onSucceed(Bitmap result) {
                        // A logo that cannot be decoded creates no shortcut.
                        if (result == null) return;

                        Intent intent = new Intent();

                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(link));

                        application.createShortcut(title, result, intent);

                    }
                });
            }
        } else if ("r".equals(command)) {
            // "r" needs title and link, and builds its intent the same way as "i".
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(link)) {
                Intent intent = new Intent();

                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(link));

                application.removeShortcut(title, intent);

            }
        }
    }
}
