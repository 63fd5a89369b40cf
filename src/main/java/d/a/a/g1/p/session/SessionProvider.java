package d.a.a.g1.p.session;

/**
 * Marker type; AssetRepository casts it to SessionManager before use.
 */
public interface SessionProvider {
}
