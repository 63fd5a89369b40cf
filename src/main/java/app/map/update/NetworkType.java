/*
 * Enumerates three network connection kinds: WIFI, MOBILE, and MOBILE while roaming.
 */
package app.map.update;

public enum NetworkType {
    WIFI,
    MOBILE,
    MOBILE_ROAMING
}
