package org.fenberex.norririx.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** File copies for the caches. */
public final class CopyUtil {
    private CopyUtil() {
    }

    /** Copies from to to, replacing what to held. */
    public static void copyFile(File from, File to) throws IOException {
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
