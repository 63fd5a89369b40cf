/*
 * Visibility states: VISIBLE and SCALE pass true to the constructor, and HIDDEN passes false.
 */
package app.navview;

public enum ViewVisibilityState {
    VISIBLE(true),
    HIDDEN(false),
    SCALE(true);

    private ViewVisibilityState(boolean visible) {
    }
}
