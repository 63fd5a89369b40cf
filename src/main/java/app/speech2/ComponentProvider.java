/*
 * Looks up speech components by class, reports availability and shuts down. Listener signals when
 * availability changes.
 */
package app.speech2;

public interface ComponentProvider {
    <T extends SpeechComponent> T getComponent(Class<T> type);

    void shutdown();

    boolean isAvailable();


    public interface Listener {
        public void onAvailable();

        public void onUnavailable();
    }

}
