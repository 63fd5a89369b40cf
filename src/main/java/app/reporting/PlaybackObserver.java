/*
 * Destroyable source of playback events, where registered PlaybackCallbacks hear start, stop,
 * pause and resume.
 */
package app.reporting;

public interface PlaybackObserver extends Destroyable {

    void addObserver(PlaybackCallbacks callback);

    void removeObserver(PlaybackCallbacks callback);

    interface PlaybackCallbacks {

        void onStart();

        void onStop();

        void onPause();

        void onResume();
    }
}
