/*
 * Immutable bundle of search arguments (place, category, label, attribute), any of which may be
 * null; EMPTY holds all four as null.
 */
package app.search.controller;

import app.core.Attribute;
import app.core.Place2;

import java.io.Serializable;

public final class SearchArgs implements Serializable
{
    public static final SearchArgs EMPTY = new SearchArgs(null, null, null, null);
    public final Attribute attribute;
    public final BaseSearchController.SearchLabel label;
    public final Place2 place;
    public final Place2.PlaceCategory placeCategory;

    public SearchArgs(final Place2 place, final Place2.PlaceCategory placeCategory, final BaseSearchController.SearchLabel label, final Attribute attribute)
    {
        this.place = place;
        this.placeCategory = placeCategory;
        this.label = label;
        this.attribute = attribute;
    }

    public SearchArgs copy()
    {
        // Builds a new instance holding the same references.
        return new SearchArgs(place, placeCategory, label, attribute);
    }

    public boolean hasAnyValue()
    {
        // The label is not checked, so arguments that hold only a label count as having no value.
        return place != null || placeCategory != null || attribute != null;
    }
}
