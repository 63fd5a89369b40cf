package chunkdata;

import java.io.File;

/**
 * The temporary directory in which chunk files are written.
 */
public final class ChunkDirectory {
    public final File directory;

    public ChunkDirectory(File directory) {
        this.directory = directory;
        directory.mkdirs();
    }

    /** Deletes the files inside the directory; the directory itself stays. */
    public static void clearDirectory(File directory) {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                clearDirectory(file);
            }
            file.delete();
        }
    }
}
