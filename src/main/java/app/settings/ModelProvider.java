/*
 * Looks up a component by class, as ConnectionStateSource does for network state.
 */
package app.settings;

public interface ModelProvider {
    <T> T getComponent(final Class<T> type);
}
