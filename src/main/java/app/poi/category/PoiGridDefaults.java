/*
 * Declares a final class with no declared members.
 */
package app.poi.category;

public final class PoiGridDefaults {
}
