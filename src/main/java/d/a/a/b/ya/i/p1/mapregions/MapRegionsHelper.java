/*
 * Declares an empty final class with no members or behavior.
 */
package d.a.a.b.ya.i.p1.mapregions;

public final class MapRegionsHelper {
}
