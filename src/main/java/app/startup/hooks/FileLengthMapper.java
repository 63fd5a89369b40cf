/*
 * Maps each file to its byte length, so that directorySize can sum a walked file tree.
 */
package app.startup.hooks;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FileLengthMapper extends Lambda<Long> implements Function1<File, Long> {
    public static final FileLengthMapper INSTANCE = new FileLengthMapper();

    public FileLengthMapper() {
        super(1);
    }

    @Override
    public Long invoke(File file) {
        File it = file;
        Intrinsics.checkNotNullParameter(it, "it");
        // File.length returns 0 for a missing file, so such entries add nothing to the sum.
        return Long.valueOf(it.length());
    }
}
