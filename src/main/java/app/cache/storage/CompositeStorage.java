/*
 * Routes each content operation to a per-type store picked by the content type's code, and reports
 * free space on the volume that holds the storage root. The constructor resolves the voices
 * directory once and gives it to both stores. One is a voice store rooted there. The other is a
 * file-list store rooted at the app-resource directory, which leaves that voices directory out
 * when it measures size.
 */
package app.cache.storage;

import android.os.StatFs;
import android.util.SparseArray;

import app.core.model.Content;
import app.core.model.Content.ContentType;
import app.util.DebugFlags;
import app.util.Preconditions;

import java.io.File;
import java.util.Collections;
import java.util.EnumSet;

public class CompositeStorage implements ContentStorage {
    public final StoragePaths paths;
    /**
     * Keys are type codes and only codes 1 and 2 are filled, so storeFor rejects every other type.
     */
    public final SparseArray<ContentStorage> storesByType;

    public CompositeStorage(StoragePaths paths) {
        this.paths = paths;
        // Asking for the VOICE directory here resolves the lazily chosen voices location, so both
        // stores built below use the same directory.
        File voicesRoot = paths.getDirectory(ContentType.VOICE);
        storesByType = new SparseArray<>(EnumSet.copyOf(ContentType.ALL).size());
        // Keyed by the content type code that storeFor looks up.
        storesByType.put(2, new FileListStorage(
                paths.getDirectory(ContentType.APP_RESOURCE),
                Collections.singletonList(voicesRoot)));
        storesByType.put(1, new VoiceStorage(voicesRoot));
    }

    @Override
    public boolean clear(Content content) {
        Preconditions.requireNonNull(content);
        return storeFor(content.getType()).clear(content);
    }

    @Override
    public File getFile(Content content) {
        Preconditions.requireNonNull(content);
        return storeFor(content.getType()).getFile(content);
    }

    @Override
    public long getSize(Content content) {
        Preconditions.requireNonNull(content);
        return storeFor(content.getType()).getSize(content);
    }

    @Override
    public File getRoot(ContentType type) {
        Preconditions.requireNonNull(type);
        return storeFor(type).getRoot(type);
    }

    /**
     * Throws UnsupportedOperationException instead of returning null, so every delegating method
     * above fails at once for a type code that has no store.
     */
    public final ContentStorage storeFor(ContentType type) {
        ContentStorage storage = storesByType.get(type.code);
        if (storage == null) {
            throw new UnsupportedOperationException("Unknown type of content: " + type);
        }
        return storage;
    }

    /**
     * Returns 0 when the root is missing or unreadable. Otherwise the result is available blocks
     * times block size in bytes, e.g. 1,000 blocks of 4,096 bytes give 4,096,000.
     */
    public long getAvailableSpace() {
        File root = paths.root;
        if (!root.exists() || !root.canRead()) {
            if (DebugFlags.DEBUG) {
                root.exists();
                root.canRead();
            }
            return 0;
        }

        if (!root.canWrite() && DebugFlags.ERROR) {
            root.getAbsolutePath();
        }

        StatFs fs = new StatFs(root.getAbsolutePath());

        long availableBlocks = fs.getAvailableBlocksLong();
        long blockSize = fs.getBlockSizeLong();

        return availableBlocks * blockSize;
    }

}
