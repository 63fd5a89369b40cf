package app.content.request;

public interface DownloadListenerHolder
{

    /**
     * Marker type with no methods; DownloadManager uses an empty instance as its default.
     */
    interface DownloadListener
    {
    }
}
