/*
 * Start and stop contract shared by voice services, with a listener for active-state changes.
 */
package app.nav.base.voice;

public interface VoiceLifecycle {
    void start();

    void stop();

    interface StateListener {
       void onStateChanged(boolean active);
    }
}
