/*
 * Route types stored in settings by their ordinal as text, with fromSettingsValue mapping a stored
 * id back to its constant. Reordering the constants changes what every stored id means.
 */
package app.core.value;

import app.data.Result2;
import d.a.a.q0.functional.Lists;

import java.util.Arrays;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum RouteType {

	SINGLE_FASTEST,
	SINGLE_SHORTEST,
	SINGLE_MOST_ECONOMICAL,
	SINGLE_WALKING_ROUTE,
	SINGLE_BICYCLE_ROUTE,
	SINGLE_WINDING,
	SINGLE_PURE_FASTEST,
	SINGLE_COMPROMISE,
	MULTIPLE_DEFAULT;

	public static final RouteType.Companion companion = new RouteType.Companion(null);
	/** The ordinal as text, as stored in the settings */
	public final String settingsValue = String.valueOf(this.ordinal());

	RouteType() {
	}

	public static final RouteType fromSettingsValue(String id) {
		Objects.requireNonNull(companion);
		// A null id throws here, before any lookup.
		Intrinsics.checkNotNullParameter(id, "id");
		// Scans the first nine values, which are all the current constants, and keeps the first
		// whose settingsValue equals id; for example "8" gives MULTIPLE_DEFAULT. A tenth constant
		// would be skipped unless this count grows.
		Result2 result = Lists.findFirst(kotlin.collections.CollectionsKt.listOf(Arrays.copyOf(values(), 9)), new RouteIdPredicate2<>(id));
		Intrinsics.checkNotNullExpressionValue(result, "Lists.findFirst(\n       \u2026fig.settingsValue == id }");
		RouteType routeType = (RouteType) result.orNull();
		// An id with no match, such as "9" or "abc", throws instead of returning null.
		if (routeType == null) {
			throw new IllegalArgumentException("Id supplied did not match id of any RouteType");
		}
		return routeType;
	}

	public static final class Companion {

		public Companion(DefaultConstructorMarker constructorMarker) {
		}
	}
}
