/*
 * Marker interface with no methods; it types the owner handed to ManagerBase.
 */
package app.voice.settings.base;

public interface ManagerHost {
}
