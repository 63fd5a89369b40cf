package app.search.controller;

import app.data.Mapper;
import app.core.Place2;

import java.io.Serializable;
import java.net.URI;

import app.search.provider.PoiSearchProvider4;

/**
 * Maps a {@link Place2.PlaceCategory} to the colour of its group, the code the search input shows.
 */
public final class ItemNameExtractor implements Mapper<Place2.PlaceCategory, Object>, Serializable {

	public static final ItemNameExtractor instance = new ItemNameExtractor();

	@Override public final Object apply(Place2.PlaceCategory category) {
		// Read for its class initialisation only
		URI spinnerUri = PoiSearchProvider4.SPINNER_URI;
		return category.group.dark.argb;
	}

}
