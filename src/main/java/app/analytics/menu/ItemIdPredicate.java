/*
 * Selects menu items whose title equals the item id of some loaded analytics entry, reading the
 * tracker's events collection at each test, so it follows whatever that collection holds at the
 * time.
 */
package app.analytics.menu;

import d.a.a.v.menuitem.MenuItem;
import app.data.Predicate;

public final class ItemIdPredicate implements Predicate<MenuItem> {

    public final MenuAnalyticsTracker menu;

    public ItemIdPredicate(final MenuAnalyticsTracker menu) {
        this.menu = menu;
    }

    @Override
    public final boolean test(final MenuItem menuItem) {
        final MenuAnalyticsTracker tracker = menu;
        final String key = menuItem.getTitle();
        // A null title never matches; otherwise the scan stops at the first entry whose id value
        // equals the title.
        boolean hasId = false;
        if (key != null) {
            for (final AnalyticsMenuItem item : tracker.events) {
                if (key.equals(item.itemId.value)) {
                    hasId = true;
                    break;
                }
            }
        }
        return hasId;
    }
}
