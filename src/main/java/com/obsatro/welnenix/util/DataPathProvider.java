/*
 * Supplies directory paths for app data. The cache and files paths come from the Android context,
 * and the external path is the configured one only when it passes a storage check.
 */
package com.obsatro.welnenix.util;

import android.content.Context;

public class DataPathProvider {
    private final Context context;
    private final String definedPath;

    public DataPathProvider(final Context context, final String definedPath) {
        this.context = context;
        this.definedPath = definedPath;
    }

    public String getCachePath() {
        return context.getCacheDir().getPath();
    }

    public String getExternalPath() {
        // A null configured path, or one whose storage is unusable, falls back to the internal
        // files directory.
        return definedPath != null && FilesUtil.isStorageAvailable(definedPath) ? definedPath : getInternalPath();
    }

    public String getInternalPath() {
        return context.getFilesDir().getPath();
    }
}
