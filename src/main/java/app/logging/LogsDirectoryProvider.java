/*
 * Supplies the app's external files directory from getExternalFilesDir(null), reached through the
 * recorder's component manager. memoized wraps this supplier in Lazies.memoize.
 * getExternalFilesDir can return null when shared storage is unavailable.
 */
package app.logging;

import app.data.Lazies;
import app.data.LazySupplier;

import java.io.File;

public final class LogsDirectoryProvider implements LazySupplier {
    public final LogcatRecorder logcatRecorder;

    public LogsDirectoryProvider(final LogcatRecorder logcatRecorder) {
        super();
        this.logcatRecorder = logcatRecorder;
    }

    @Override
    public final File get() {
        return this.logcatRecorder.componentManager.getMapProvider().getContext().getExternalFilesDir(null);
    }

    @Override
    public LazySupplier memoized() {
        return Lazies.memoize(this);
    }
}
