/*
 * Empty marker interface, so implementing it adds no methods.
 */
package app.settings;

public interface LifecycleMarker {

}
