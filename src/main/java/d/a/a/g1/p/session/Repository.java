/*
 * Marker interface with no members; AssetRepository implements it.
 */
package d.a.a.g1.p.session;

public interface Repository {
}
