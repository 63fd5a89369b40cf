/*
 * Marker interface with no members, implemented by CountryFlagProvider.
 */
package app.geotag;

public interface LocationSource {
}
