/*
 * Shared Kotlin function that maps a MapRegion2 to its dirty field and returns it as an Object.
 */
package app.route.manager;

import app.map.sigupdate.MapRegion2;

public final class RouteMapper implements kotlin.jvm.functions.Function1 {
	public static final RouteMapper INSTANCE;
	
	static {
		INSTANCE = new RouteMapper();
	}

	@Override public final Object invoke(final Object r) {
		return ((MapRegion2) r).dirty;
	}
}
