/*
 * MapItem that takes a HighlightListener, whose interface declares no methods.
 */
package app.route.overlay;

public interface Highlightable extends MapItem {

    void setListener(HighlightListener listener);

    interface HighlightListener {
    }
}
