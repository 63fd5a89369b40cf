/*
 * Resolves the INTERNAL strategy, and the external provider's fallback, to the app's private files
 * directory.
 */
package d.a.a.p1.storage.location;

import android.content.Context;

import java.io.File;

public final class InternalStorageProvider implements StorageBaseProvider {

    public final Context context;

    public InternalStorageProvider(final Context context) {
        this.context = context;
    }

    @Override
    public File getBaseDir() {
        return context.getFilesDir();
    }
}
