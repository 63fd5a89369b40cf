package app.navview;

/**
 * Marker interface without members.
 */
public interface Marker2
{
}
