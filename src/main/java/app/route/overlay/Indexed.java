package app.route.overlay;

/**
 * Interface for a map item that has an index.
 */
public interface Indexed extends MapItem {

    /**
     * Return the current index.
     */
    int getIndex();

}
