package org.fenberex.norririx.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads whole streams, files and assets as UTF-8 text.
 */
public class StreamUtils {

    /**
     * Null when the file is missing or cannot be read.
     */
    public static String getStreamContents(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            return getStreamContents(new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Reads the stream to its end and closes it. Null for a null stream or a read error.
     */
    public static String getStreamContents(InputStream stream) {
        if (stream == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        } finally {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Opens an asset by name; an "asset:///" prefix is dropped. Null when there is no such asset.
     */
    public static InputStream openAsset(Context context, String name) {
        String path = name.startsWith("asset:///") ? name.substring("asset:///".length()) : name;
        try {
            return context.getAssets().open(path);
        } catch (IOException e) {
            return null;
        }
    }
}
