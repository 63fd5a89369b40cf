/*
 * Stream lifecycle callbacks for start, done, error, stop and progress, each identified by an int
 * stream id.
 */
package app.speech.remote;

public interface RemoteServiceListener {
    void onStart(int streamId);

    void onDone(int streamId);

    void onError(int streamId);

    void onStop(int streamId);

    void onProgress(int streamId);
}
