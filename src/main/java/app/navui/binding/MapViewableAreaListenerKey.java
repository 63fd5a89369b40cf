package app.navui.binding;

/**
 * Key for the map viewable area listener.
 */
public enum MapViewableAreaListenerKey {
    /**
     * Map viewable area listener.
     */
    MAP_VIEWABLE_AREA_LISTENER
}
