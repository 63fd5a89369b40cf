package download;

/**
 * A runnable bound to one download item that can report whether it has been shut down.
 */
public interface DownloadWorker extends Runnable {

    /**
     * Returns the item this thread works on.
     *
     * @return the item
     */
    public DownloadItem getItem();

    /**
     * Checks if this thread has been shut down.
     *
     * @return <code>true</code> if this thread has been shut down.
     */
    public boolean isShutdown();

    /**
     * Downloads one item of a request.
     */
    public interface Callback2 {
        void downloadItem(DownloadRequest request, DownloadItem item)
                throws java.io.IOException, InterruptedException;
    }
}
