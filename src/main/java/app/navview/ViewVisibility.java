/*
 * Static helper whose setVisible returns without touching the given view.
 */
package app.navview;

public final class ViewVisibility {
    public static void setVisible(ListViewContract view, boolean visible) {
    }
}
