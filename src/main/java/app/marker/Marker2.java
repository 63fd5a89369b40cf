package app.marker;

/**
 * Satellite information handed from the position source to CurrentPositionTask.SatelliteListener;
 * the callers read no members from it.
 */
public interface Marker2 {
}
