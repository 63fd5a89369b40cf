/*
 * Empty host type; CameraFocusPolicy casts its instance to MapPresenter.RouteSettingsHolder.
 */
package app.map.defaultmap;

public interface CameraHost {
}
