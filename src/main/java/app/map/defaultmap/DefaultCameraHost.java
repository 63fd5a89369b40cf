package app.map.defaultmap;

/**
 * Implementation with no behaviour of its own.
 */
public class DefaultCameraHost implements CameraHostExtension {
    // Empty class.
}
