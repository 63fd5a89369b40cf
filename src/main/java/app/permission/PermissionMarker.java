package app.permission;

/**
 * Marker interface.
 */
public interface PermissionMarker {

}
