/*
 * Mapper appending each received Map.Entry key to the caller's list and returning List.add's
 * result; selectDominantCondition uses it to gather the likely conditions.
 */
package app.weather.tpeg;

import app.data.Mapper;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public final class HighProbabilityKeyCollector implements Mapper, Serializable {
	
	public final List keys;

	@Override
	public final Object apply(final Object in) {
		return keys.add(((Map.Entry<?, ?>)in).getKey());
	}

	public HighProbabilityKeyCollector(final List keys) {
		this.keys = keys;
	}
}
