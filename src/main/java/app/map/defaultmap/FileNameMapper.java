/*
 * Turns a map style name into the JSON file name to load for one map source, adding the styles
 * path prefix only for sources whose style is a trail scheme.
 */
package app.map.defaultmap;

import app.data.Mapper;
import app.settings.MapSources;

import java.io.Serializable;

public final class FileNameMapper implements Mapper, Serializable {
	public final MapSources.MapSource source;
	public final MapColorSchemeController owner;

	@Override
	public final Object apply(Object value) {
		// The input must be a String or the cast throws; for a trail-scheme source "night" becomes
		// MAP_STYLES_PATH + "night.json", for any other source just "night.json".
		String name = (String) value;
		// trail map styles are read from their own path
		return (MapColorSchemeController.TRAIL_SCHEMES.contains(this.source.getSource().mapStyle)
				? MapColorSchemeController.MAP_STYLES_PATH : "") + name + ".json";
	}

	public FileNameMapper(MapColorSchemeController owner, MapSources.MapSource source) {
		this.owner = owner;
		this.source = source;
	}
}
