/*
 * Kinds of alternative route: a faster one, or a slower primary or secondary one.
 */
package app.navview;

public enum RouteAlternativeType {
    ALTERNATIVE_FASTER,
    ALTERNATIVE_SLOWER_PRIMARY,
    ALTERNATIVE_SLOWER_SECONDARY
}
