package app.route.manager;

import app.route.mapupdate.MapRegion;

/**
 * Maps a MapRegion to its dirty flag.
 */
public final class RouteMapper implements o0.v.b.l {
	public static final RouteMapper INSTANCE;
	
	static {
		INSTANCE = new RouteMapper();
	}

	@Override public final Object g(final Object r) {
		return ((MapRegion) r).dirty;
	}
}
