// Stand-in written for this project for PictureSelector (com.luck.picture.lib), which Maven Central does not serve.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

/**
 * The picker's work files (crops, compressed copies) live in its own cache folder. This stand-in
 * neither crops nor compresses, so the folder only holds what something else put there.
 */
public final class PictureFileUtils {

    private static final String CACHE_FOLDER = "picture_selector";

    private PictureFileUtils() {
    }

    public static void deleteCacheDirFile(Context context) {
        File[] files = new File(context.getCacheDir(), CACHE_FOLDER).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
