package app.license;

/**
 * Base license entry interface
 */
public interface LicenseEntry {
    /**
     * Returns a fixed tag naming the entry kind.
     */
    String getType();
}
