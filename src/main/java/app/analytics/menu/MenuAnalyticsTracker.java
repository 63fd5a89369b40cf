/*
 * Hooks analytics logging into the menu. start() loads the entries from the provider, keeps the
 * event listener and registers this tracker with the map state through addAction. accept(), given
 * a PubSubBinder, adds this tracker as a listener to each menu item whose title matches an entry,
 * and each click then logs an event whose category, label and action are looked up by the clicked
 * id. stop() detaches from the map state and the items, then clears the entries; the active flag
 * makes a repeated start or stop do nothing.
 */
package app.analytics.menu;

import app.context.AppContext;
import d.a.a.v.menuitem.MenuClickEvent;
import d.a.a.v.menuitem.MenuItem;
import d.a.a.v.menuitem.MenuVisitable;
import d.a.a.v.menuitem.MenuVisitorBase;
import app.data.Mapper;
import app.data.Predicate;
import app.event.Event2;
import app.event.EventListener;
import app.event.Observer;
import app.event.ValueSource;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.properties.LabelProperty;
import app.menu.PubSubBinder;
import app.util.DebugFlags;

import java.util.Collection;

public final class MenuAnalyticsTracker implements Observer, MenuItem.MenuItemListener, MenuVisitable {

    /**
     * Assigned only in start(), so accept(), lookups and the item predicate depend on start()
     * having run.
     */
    public Collection<AnalyticsMenuItem> events;
    public final AppContext analyticsHost;
    public final ValueSource<AnalyticsMenuItem> itemsProvider;
    public EventListener analytics;
    public boolean active = false;

    public MenuAnalyticsTracker(final AppContext analyticsHost,
                                final ValueSource<AnalyticsMenuItem> provider) {
        this.analyticsHost = analyticsHost;
        this.itemsProvider = provider;
    }

    @Override
    public void accept(MenuVisitorBase visitor) {
        final PubSubBinder binder = (PubSubBinder) visitor;
        // Items are attached only when the binder holds at least as many pub/subs as there are
        // entries; with 5 entries and 3 pub/subs nothing is attached on that visit.
        if (binder.getPubSubs().size() >= events.size()) {
            final Iterable<MenuItem> analyticsItems = binder.filterPubSubs(itemPredicate);
            for (final MenuItem item : analyticsItems) {
                item.listeners.add(this);
            }
        }
    }

    @Override
    public void stop() {
        if (this.active) {
            // Detaching uses the same predicate as accept(), which matches only while events still
            // holds the entries, so clearing them must come after the listeners are removed.
            this.analyticsHost.getMapState().removeAction(this);
            final MenuVisitorBase root = this.analyticsHost.getMapState().getState();
            final Predicate<MenuItem> predicate = this.itemPredicate;
            final PubSubBinder binder = (PubSubBinder) root;
            for (final MenuItem menuItem : binder.filterPubSubs(predicate)) {
                menuItem.listeners.remove(this);
            }

            this.events.clear();
            this.active = false;
        } else {
            boolean debugMenu = DebugFlags.DEBUG_MENU;
        }
    }

    @Override
    public void onMenuEvent(MenuClickEvent menuClickEvent) {
        // The click holder's value is the key for all three lookups; an id with no entry yields
        // the placeholder string for each property.
        final String itemId = menuClickEvent.holder.value;
        this.analytics.logEvent(Event2.of(
                new CategoryProperty(lookupDescriptor(itemId, CategoryExtractor.INSTANCE)),
                new LabelProperty(lookupDescriptor(itemId, LabelExtractor.INSTANCE)),
                new ActionProperty(lookupDescriptor(itemId, ActionExtractor.INSTANCE))
        ));
    }

    @Override
    public void start(EventListener analytics) {
        if (this.active) {
            boolean debugMenu = DebugFlags.DEBUG_MENU;
        } else {
            this.analytics = analytics;
            // Each fresh start reloads the entries from the provider, replacing the collection the
            // previous stop() cleared.
            this.events = this.itemsProvider.values();
            this.analyticsHost.getMapState().addAction(this);
            this.active = true;
        }
    }

    public String lookupDescriptor(final String itemId, final Mapper<AnalyticsMenuItem, String> extractor) {
        // Returned when no entry has this id; when ids repeat, the first entry found in iteration
        // order wins.
        String result = "undefined_descriptor";
        for (final AnalyticsMenuItem item : this.events) {
            if (itemId.equals(item.itemId.value)) {
                result = extractor.apply(item);
                break;
            }
        }
        return result;
    }

    /**
     * Shared by accept() and stop(), so attaching and detaching pick the same items for the same
     * entries.
     */
    public final Predicate<MenuItem> itemPredicate = new ItemIdPredicate(this);
}
