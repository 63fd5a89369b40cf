/*
 * Zero-argument function that recursively deletes the given file or directory when it is writable.
 * It returns true in every case, whether or not anything was deleted.
 */
package app.startup.hooks;

import java.io.File;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeleteFileIfWritable extends Lambda<Boolean> implements Function0<Boolean> {

    public final File file;

    public DeleteFileIfWritable(File file) {
        super(0);
        this.file = file;
    }

    @Override
    public final Boolean invoke() {
        if (this.file.canWrite()) {
            kotlin.io.FilesKt.deleteRecursively(this.file);
        }
        return Boolean.TRUE;
    }
}
