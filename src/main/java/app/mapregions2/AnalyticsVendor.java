/*
 * Enumerates two analytics vendors as the constants MINERIX and LEANPLUM.
 */
package app.mapregions2;

public enum AnalyticsVendor {
    MINERIX,
    LEANPLUM;

    private AnalyticsVendor() {
    }
}
