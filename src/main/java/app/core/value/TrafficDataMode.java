/*
 * Traffic data mode: realtime, static, simulation, or NO_POSITION.
 */
package app.core.value;

public enum TrafficDataMode {
	REALTIME, STATIC, SIMULATION, NO_POSITION
}
