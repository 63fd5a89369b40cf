/*
 * Pairs an int with a lookup key built from map region id and map version; the loader turns each
 * one into a map entry.
 */
package app.mapregion.descriptor;

public final class MapRegionDescriptionEntry {
    public final int regionId;
    public final MapRegionDescriptionId descriptionId;

    public MapRegionDescriptionEntry(
            final int regionId,
            final int mapRegionId,
            final String mapVersion) {
        this.regionId = regionId;
        descriptionId = new MapRegionDescriptionId(mapRegionId, mapVersion);
    }
}
