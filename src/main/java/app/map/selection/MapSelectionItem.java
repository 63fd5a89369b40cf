/*
 * Read-only view of one selectable map entry: its bounding box, covered countries, names in
 * several forms, aliases, priority, visibility, selection flag and code.
 */
package app.map.selection;

import app.util.BoundingBox;
import app.util.CountryCodes;

import java.util.Collection;
import java.util.List;

public interface MapSelectionItem {
    BoundingBox getSource();

    /** Gets ISO 3166-1 country codes */
    Collection<CountryCodes.CountryCode> getCountries();

    List<String> getAliases();

    String getName();

    String getDisplayName();
    String getLocalName();
    String getNativeName();

    int getPriority();

    boolean isVisible();
    boolean isSelected();

    String getCode();
}
