package app.license;

/**
 * Enum for the type of license source.
 */
public enum LicenseType {
    /**
     * The only kind of license source.
     */
    LICENSES
}
