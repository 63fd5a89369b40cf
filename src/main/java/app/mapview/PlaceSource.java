/*
 * Origins a place can come from; TrafficFlowKt passes CUSTOM when creating a layer.
 */
package app.mapview;

public enum PlaceSource {
    CUSTOM,
    POI,
    CONTACTS
}
