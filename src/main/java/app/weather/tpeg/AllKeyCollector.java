/*
 * Mapper that takes a Map.Entry, appends its key to the list supplied at construction, and returns
 * the boolean from List.add.
 */
package app.weather.tpeg;

import app.data.Mapper;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public final class AllKeyCollector implements Mapper, Serializable {
	
	public final List keys;

	@Override
	public final Object apply(final Object in) {
		return this.keys.add(((Map.Entry)in).getKey());
	}
	
	public AllKeyCollector(final List keys) {
		this.keys = keys;
	}
}
