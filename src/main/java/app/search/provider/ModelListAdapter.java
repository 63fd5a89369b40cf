/*
 * Holds the result rows behind a search screen in two lists: originalItems, the full set, and
 * items, the rows actually shown. Methods that add, set, insert, remove or clear rows update both
 * lists, while sort changes only items. The Android Filter copies originalItems under its lock on
 * its worker thread, runs filterItems, then replaces items and notifies listeners. withFilter
 * builds a child adapter holding the rows that match a predicate, and registers a
 * SearchResultsCopier on this adapter so the copier receives every later change notification.
 */
package app.search.provider;

import android.util.Pair;
import android.widget.Filter;

import com.obsatro.navui.core.Model;

import app.navview.ViewWrapper;
import app.search.adapter.SearchAdapter;
import app.search.adapter.SearchItem;
import app.data.Predicate;
import app.util.DebugFlags;
import app.util.Preconditions;
import d.a.a.q0.functional.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A model list implementation for the {@link SearchAdapter}.
 */
public class ModelListAdapter implements SearchAdapter {
    /**
     * Unfiltered rows; performFiltering copies it under its own monitor, and createTypedItem,
     * setItems and clear take the same monitor when writing it.
     */
    public final List<ResultItem> originalItems = new ArrayList<ResultItem>();

    /**
     * Visible rows read by getItem, size, getItems and toString; publishResults overwrites it with
     * each filter pass.
     */
    public final List<ResultItem> items = new ArrayList<ResultItem>();

    /**
     * Kept free of duplicates by addListener.
     */
    public final List<Listener> listeners = new ArrayList<Listener>();

    /**
     * Starts as NO_RESULTS; createTypedItem, insertItem and setItems set RESULTS, and clear leaves
     * the value unchanged.
     */
    public State state = State.NO_RESULTS;

    public final Filter filter = new Filter() {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new Filter.FilterResults();

            List<ResultItem> snapshot;
            // Android runs performFiltering on a worker thread, so the list is copied under the
            // lock instead of being iterated while another thread writes to it.
            synchronized (originalItems) {
                snapshot = new ArrayList<ResultItem>(originalItems);
            }
            // The snapshot is wrapped as unmodifiable, so an override of filterItems cannot alter
            // it.
            List<ResultItem> filteredItems = filterItems(constraint, Collections.unmodifiableList(snapshot));

            results.count = filteredItems.size();
            results.values = filteredItems;

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread; the list replaces every visible row, undoing any earlier
            // sort.
            items.clear();
            items.addAll((List<ResultItem>) results.values);
            notifyDataSetChanged();
        }
    };

    @Override
    public boolean isActive() {
        // True if at least one visible row satisfies ResultTypeFlagFunction; false for an empty
        // list.
        return kotlin.collections.CollectionsKt.any(items, ResultTypeFlagFunction.INSTANCE);
    }

    @Override
    public SearchAdapter withFilter(Predicate<ResultItem> predicate) {
        ModelListAdapter adapter = new ModelListAdapter();
        // The child starts with filtered copies of both lists; the copier added below receives
        // onChanged each time this adapter calls notifyDataSetChanged.
        adapter.originalItems.addAll(Lists.filter(originalItems, predicate));
        adapter.items.addAll(Lists.filter(items, predicate));
        addListener(new SearchResultsCopier(this, adapter, predicate));
        return adapter;
    }

    @Override
    public List<ResultItem> getItems() {
        return Collections.unmodifiableList(items);
    }

    /**
     * Overridable hook; the default returns the input unchanged, so filtering shows every row.
     */
    public List<ResultItem> filterItems(CharSequence constr, List<ResultItem> items) {
        return items;
    }

    @Override
    public List<ResultItem> createItems(List<Pair<SearchItem, Model<? extends Model.Attribute>>> itemSpecs, Class<? extends ViewWrapper<? extends Model.Attribute>> viewClass) {

        List<ResultItem> createdItems = new ArrayList<ResultItem>();
        // Each spec goes through createSearchItem, so every new row is also appended to both lists
        // and sets state to RESULTS; the returned list keeps input order.
        for (Pair<SearchItem, Model<? extends Model.Attribute>> itemSpec : itemSpecs) {
            createdItems.add(createSearchItem(itemSpec.first, itemSpec.second, viewClass));
        }
        return createdItems;
    }

    @Override
    public ResultItem createTypedItem(SearchItem searchItem, Model<? extends Model.Attribute> model, Class<? extends ViewWrapper<? extends Model.Attribute>> viewClass, ResultItem.ItemType bulletType) {
        ResultItem newItem = new SearchResultItem(searchItem, model, viewClass, bulletType);
        // Any created row, including an extra row with no search item, counts as a result.
        this.state = State.RESULTS;
        items.add(newItem);
        synchronized (originalItems) {
            originalItems.add(newItem);
        }
        return newItem;
    }

    @Override
    public void setItems(List<ResultItem> itemList) {
        // Both lists get the same rows, but listeners are not told; the caller has to call
        // notifyDataSetChanged itself.
        this.state = State.RESULTS;
        this.items.clear();
        this.items.addAll(itemList);

        synchronized (this.originalItems) {
            this.originalItems.clear();
            this.originalItems.addAll(itemList);
        }
    }

    @Override
    public void clear() {

        // Before emptying, calls activate on the search item of each visible row that passes
        // HasItemPredicate; rows present only in originalItems are not activated.
        List<SearchItem> items = Lists.map(Lists.filter(this.items, HasItemPredicate.INSTANCE), ResultItem::getItem);
        items.forEach(SearchItem::activate);

        this.items.clear();
        synchronized (this.originalItems) {
            this.originalItems.clear();
        }
    }

    @Override
    public Filter getFilter() {

        return filter;
    }

    @Override
    public ModelListAdapter.ResultItem getItem(int position) {

        // A position past the end returns null, e.g. position 3 with 3 rows; a negative position
        // still throws from get.
        if (position < items.size()) {
            return items.get(position);
        }

        return null;
    }

    @Override
    public void notifyDataSetChanged() {

        for (Listener listener : listeners) {
            listener.onChanged();
        }
    }

    @Override
    public State getState() {

        return state;
    }

    @Override
    public ResultItem createSearchItem(SearchItem searchItem, Model<? extends Model.Attribute> model, Class<? extends ViewWrapper<? extends Model.Attribute>> viewClass) {
        return createTypedItem(searchItem, model, viewClass, ResultItem.ItemType.SEARCH_RESULT);
    }

    @Override
    public ResultItem insertItem(int position, SearchItem searchItem, Model<? extends Model.Attribute> model, Class<? extends ViewWrapper<? extends Model.Attribute>> viewClass) {
        // The new item carries the given searchItem. If position exceeds
        // originalItems' size, that add throws after items has already changed, leaving the two
        // lists different.
        ResultItem newItem = new SearchResultItem(searchItem, model, viewClass, ResultItem.ItemType.SEARCH_RESULT);
        this.state = State.RESULTS;
        // One index is used for both lists, so it points at the same slot only while items and
        // originalItems hold the same order.
        items.add(position, newItem);
        originalItems.add(position, newItem);
        return newItem;
    }

    @Override
    public ResultItem removeItem(int position) {
        ResultItem removedItem = null;
        try {
            // Removes by index from the visible list, then removes the same row by equality from
            // the full list, whatever its position there.
            removedItem = items.remove(position);
            if (removedItem != null) {
                originalItems.remove(removedItem);
            }
        } catch (IndexOutOfBoundsException e) {
            boolean errorEnabled = DebugFlags.ERROR_ENABLED;
            // An out-of-range index is rethrown as IllegalStateException, with the original
            // exception as its cause.
            throw new IllegalStateException("Tried to remove item at non-existing index", e);
        }

        return removedItem;
    }

    @Override
    public void setState(State withResults) {
        state = withResults;
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void sort(Comparator<ResultItem> comparator) {
        Preconditions.requireNonNullWithMessage(comparator, "comparator");
        // Only the visible order changes; the next filter pass rebuilds items from originalItems
        // in their stored order.
        Collections.sort(items, comparator);
    }

    @Override
    public void removeListener(Listener listener) {

        Preconditions.requireNonNullWithMessage(listener, "listener");
        // Null is rejected; removing a listener that was never added does nothing.
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    @Override
    public String toString() {

        StringBuilder b = new StringBuilder("ModelListAdapter: items[");

        for (ResultItem item : items) {
            // Adds a separator unless the text so far ends with the bracket that opens a list,
            // giving output such as "items[a, b] originalItems[a, b]".
            if (b.charAt(b.length() - 1) != '[') {
                b.append(", ");
            }
            b.append(item);
        }
        b.append("] originalItems[");

        for (ResultItem item : originalItems) {
            if (b.charAt(b.length() - 1) != '[') {
                b.append(", ");
            }
            b.append(item);
        }
        b.append("]");
        return b.toString();
    }

    @Override
    public boolean isFiltering() {
        // True if any visible row satisfies ActiveItemPredicate.
        return Lists.findFirst(items, ActiveItemPredicate.INSTANCE).isPresent();
    }

    @Override
    public void addListener(Listener listener) {
        Preconditions.requireNonNullWithMessage(listener, "listener");
        if (!listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    @Override
    public void setItemType(final ResultItem.ItemType bulletType) {
        // Keeps only rows of the given type in both lists; for example, passing SEARCH_RESULT
        // removes every row of any other type.
        kotlin.collections.CollectionsKt.removeAll(items, item -> item.getType() != bulletType);

        kotlin.collections.CollectionsKt.removeAll(originalItems, item -> item.getType() != bulletType);
    }

    @Override
    public ResultItem createExtraItem(Model<? extends Model.Attribute> model, Class<? extends ViewWrapper<? extends Model.Attribute>> viewClass) {

        // Extra rows carry no search item but are still typed SEARCH_RESULT and added to both
        // lists.
        return createTypedItem(null, model, viewClass, ResultItem.ItemType.SEARCH_RESULT);
    }

}
