/*
 * Label display modes, each fixing two flags: FULL sets showFull, SHORT sets abbreviated, and
 * STATIC sets neither.
 */
package app.navview;

public enum MapLabelMode {
    STATIC(false, false),
    SHORT(false, true),
    FULL(true, false);

    public final boolean abbreviated;
    public final boolean showFull;

    private MapLabelMode(boolean showFull, boolean abbreviated) {
        this.showFull = showFull;
        this.abbreviated = abbreviated;
    }
}
