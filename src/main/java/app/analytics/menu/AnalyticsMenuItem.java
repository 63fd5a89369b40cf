/*
 * Holds one menu analytics entry read from XML: the menu item id wrapped in a holder, plus the
 * action, category and label strings sent with its click event.
 */
package app.analytics.menu;

import d.a.a.v.menuitem.holder.Holder;

public final class AnalyticsMenuItem {

    /**
     * Matched by comparing its value field with menu item titles and click ids.
     */
    public final Holder<String> itemId;
    public final String action;
    public final String category;
    public final String label;

    public AnalyticsMenuItem(final Holder<String> itemId,
                             final String action,
                             final String category,
                             final String label) {
        this.action = action;
        this.itemId = itemId;
        this.category = category;
        this.label = label;
    }

}
