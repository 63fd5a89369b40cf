package app.license;

/**
 * Marker interface implemented by license parsers.
 */
public interface LicenseSource {
}
