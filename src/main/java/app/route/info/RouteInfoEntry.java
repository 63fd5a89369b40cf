/*
 * Immutable int key paired with a RouteInfoValue for KeyValuePairs attributes.
 */
package app.route.info;

public final class RouteInfoEntry {
	public RouteInfoEntry(int key, RouteInfoValue value) {
		this.key = key;
		this.value = value;
	}

	public final int key;
	public final RouteInfoValue value;
}
