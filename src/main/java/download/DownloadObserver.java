/*
 * Declares a sink for progress and messages, plus request, listener, locking and pause/resume
 * control.
 */
package download;

public interface DownloadObserver {
    void lock();
    void setProgress(int progress);
    void setMessage(String current);
    void addRequest(DownloadRequest downloadRequest);
    void pause();
    void resume();
    void addListener(DownloadListener downloadListener);
    void unlock();
}
