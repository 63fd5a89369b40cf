/*
 * Receives a boolean result under the key that the listener itself reports.
 */
package app.settings.dependency;

public interface KeyListener {
    void onValueChanged(String key, boolean value);

    String getKey();
}
