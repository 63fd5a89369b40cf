/*
 * Builds both providers from one Context, wiring the internal provider in as the external
 * provider's fallback, and maps a StorageStrategy to a base directory.
 */
package d.a.a.p1.storage.location;

import android.content.Context;

import java.io.File;

public final class StorageProviders {

    public enum StorageStrategy {
        INTERNAL,
        BEST;
    }

    public final InternalStorageProvider internalProvider;
    public final ExternalStorageProvider externalProvider;

    public StorageProviders(final Context context) {
        this.internalProvider = new InternalStorageProvider(context);
        this.externalProvider = new ExternalStorageProvider(context, internalProvider);
    }

    // Base directory of the provider chosen by the strategy
    public File getStorage(final StorageStrategy strategy) {
        // INTERNAL yields the private files directory; BEST yields whichever candidate, external
        // or the internal fallback, has the most free space. The default branch is reached only by
        // a constant that has no case here.
        switch (strategy) {
            case INTERNAL:
                return internalProvider.getBaseDir();
            case BEST:
                return externalProvider.getBaseDir();
            default:
                throw new IllegalStateException("Unknown strategy: " + strategy);
        }
    }
}
