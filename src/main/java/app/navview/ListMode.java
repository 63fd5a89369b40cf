/*
 * Three ways to present items: as a list, on a map, or POI categories first and then items on the
 * map.
 */
package app.navview;

public enum ListMode
{
    ITEMS_AS_LIST,
    ITEMS_ON_MAP,
    POI_CATEGORIES_THEN_ITEMS_ON_MAP
}
