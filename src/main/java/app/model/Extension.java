/*
 * Marker type for objects that ExtensionRegistry stores and looks up by class.
 */
package app.model;

public interface Extension {
}
