/*
 * Where the current position comes from, with NO_POSITION when there is none.
 */
package app.core.value;

public enum PositionSource {

	GNSS, SENSOR, WIFI, CELL, NO_POSITION;
}
