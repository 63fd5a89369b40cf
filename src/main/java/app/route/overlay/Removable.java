package app.route.overlay;

/**
 * Interface for a map symbol that can be removed from the map.
 */
public interface Removable {

    /**
     * Removes this map symbol from the map.
     */
    void remove();

    /**
     * Empty callback type, passed to MarkerLayer.addLine, that declares no methods.
     */
    interface Callback2 {
    }
}
