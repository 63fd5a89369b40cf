/*
 * Derives the storage directories from one root path. The app-resource directory is the root
 * itself, a temporary directory sits beneath it, and the voices directory is chosen lazily on
 * first request. getDirectory maps a content type to its directory and throws for MAP and for any
 * type without a branch.
 */
package app.cache.storage;

import app.core.model.Content.ContentType;
import app.screen.NavUtils;

import java.io.File;

import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

public final class StoragePaths {
    public static final Companion Companion = new Companion(null);

    public final File root;
    public final File temporaryDir;
    /**
     * Holds the File computed by VoicesDirectory; getDirectory casts its value back to File.
     */
    public final Lazy voicesDir;

    public StoragePaths(String rootPath) {
        this.root = new File(rootPath);
        this.temporaryDir = new File(rootPath, "ContentKitTemporary");
        this.voicesDir = NavUtils.lazyNone(
                new VoicesDirectory());
    }

    public final File getDirectory(ContentType contentType) {
        File directory;
        switch(contentType) {
        case APP_RESOURCE:
            directory = this.root;
            break;
        case VOICE:
            directory = (File)this.voicesDir.getValue();
            break;
        case MAP:
            throw new IllegalArgumentException("Maps content is no longer supported");
        default:
            throw new NoWhenBranchMatchedException();
        }

        return directory;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker constructorMarker) {
        }
    }

    final class VoicesDirectory extends Lambda<File> implements Function0<File> {
        @Override
        public File invoke() {
            // e.g. root /s/app gives the candidate /s/data/voices. If that holds entries the
            // result is /s/data, otherwise /s/app/ContentKitData. Returning the parent lets
            // VoiceStorage append "voices" and land back on the directory that was checked.
            File voicesDir = new File(StoragePaths.this.root.getParentFile(), "data/voices");
            boolean shouldUseVoicesGuidance = this.shouldUseCarAppDirectory(voicesDir);
            return shouldUseVoicesGuidance ? voicesDir.getParentFile() : new File(StoragePaths.this.root, "ContentKitData");
        }

        private VoicesDirectory() {
            super(0);
        }

        // The existing voices directory is used only when it already holds entries.
        private boolean shouldUseCarAppDirectory(File voicesDirectory) {
            if (!voicesDirectory.exists()) {
                return false;
            }
            // list returns null when the path is not a readable directory, and that case counts as
            // empty.
            String[] entries = voicesDirectory.list();
            return entries != null && entries.length != 0;
        }
    }
}
