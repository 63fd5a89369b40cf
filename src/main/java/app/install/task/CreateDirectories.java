/*
 * A singleton Result2 step that creates a directory and any missing parents, then passes the file
 * on or fails with an IOException.
 */
package app.install.task;

import app.data.Mapper;
import app.data.Result2;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

public final class CreateDirectories implements Mapper<File, Result2<File>>,
                                         Serializable {

    public static final CreateDirectories INSTANCE = new CreateDirectories();

    @Override
    public Result2<File> apply(final File file) {
        // mkdirs also returns false when the directory already exists, so an existing path fails
        // this step.
        return file.mkdirs() ? Result2.success(file)
                : Result2.failure(new IOException("Could not create directories at destination"));
    }
}
