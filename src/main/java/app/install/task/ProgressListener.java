package app.install.task;

import java.net.URL;

/**
 * Interface for receiving progress updates.
 */
public interface ProgressListener {
    /**
     * Called on progress.
     *
     * @param progressDelta -> changed in progress
     * @param pathEndpoint -> top level content url that progress is for
     */
    void onProgress(final long progressDelta, final URL pathEndpoint);
}
