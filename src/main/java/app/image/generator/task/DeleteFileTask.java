/*
 * Deletes a single file at a given path as a manager task, so it runs serialized with the other
 * tasks and only while the manager is running.
 */
package app.image.generator.task;

import java.io.File;
import java.util.Objects;

public class DeleteFileTask extends ImageGeneratorManager.Task {
    public final ImageGeneratorManager manager;
    public final String path;

    public DeleteFileTask(ImageGeneratorManager manager, String path) {
        manager.super();
        this.manager = manager;
        this.path = path;
    }

    @Override
    public void execute() {
        Objects.requireNonNull(this.manager);
        // The delete result is ignored; a missing file causes no error.
        new File(this.path).delete();
    }
}
