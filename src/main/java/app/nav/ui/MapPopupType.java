package app.nav.ui;

/**
 * The enumeration type of map popups.
 *
 */
public enum MapPopupType {

    /**
     * Currently has only one popup type.
     */
    MAP_CONTEXT_POPUP
}
