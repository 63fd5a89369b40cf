/*
 * Marker interface with no members, implemented by PersonalizedSuggestionProvider.
 */
package app.map.placement;

public interface SuggestionProvider {

}
