/*
 * Empty interface; DefaultCameraHost implements it to build camera focus policies.
 */
package app.map.defaultmap;

public interface CameraHostExtension {
}
