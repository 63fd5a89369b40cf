package app.content.request;

public interface DownloadListenerHolder
{

    /**
     * Hears of an install's start, per-content start, progress and activity; DownloadManager
     * uses an empty instance as its default.
     */
    interface DownloadListener
    {
        default void onStart() {}

        default void onContentStarted(String name) {}

        default void onProgress(int percent) {}

        default void onActive() {}

        default void onIdle() {}
    }
}
