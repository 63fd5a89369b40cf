package app.search.adapter;

import android.util.Pair;
import android.widget.Filterable;

import com.obsatro.navui.core.Model;

import app.data.Predicate;
import app.navview.ViewWrapper;
import app.ui.callbacks.ViewStateListener;

import java.util.Comparator;
import java.util.List;

/**
 * Operations that are associated with searching.
 */

public interface SearchAdapter extends Filterable {

    /** Represents the state of the search adapter. */
    enum State {

        /**
         * Only the state value is declared here; no behaviour attached to
         * NO_RESULTS_SUGGEST_MODIFIER is shown.
         */
        NO_RESULTS_SUGGEST_MODIFIER, NO_RESULTS, RESULTS
    };

    /**
     * Notified through addListener and removeListener registrations.
     */
    interface Listener {
        void onChanged();
    }

    /**
     * One row of the adapter, either a search result, an extra item or a loader.
     */
    interface ResultItem {

        /**
         * Distinguishes search results from extra items shown condensed or full and from a loading
         * row.
         */
        enum ItemType {
            SEARCH_RESULT, EXTRA_ITEM_CONDENSED, EXTRA_ITEM_FULL, LOADER
        };

        /**
         * Invoked with the query text when the item is chosen.
         */
        interface ItemAction {
            void onSelected(String query);
        }

        ItemType getType();

        ViewStateListener.ViewStateHandler getIconInfo();

        ItemAction getAction();

        /**
         * The view wrapper class used to render this item's model.
         */
        Class<? extends ViewWrapper<? extends Model.Attribute>> getViewClass();

        SearchItem getItem();

        Model<? extends Model.Attribute> getModel();

        boolean isEnabled();

    }

    public boolean isActive();

    /**
     * Returns an adapter view limited to items matching the predicate; isFiltering reports true
     * for it.
     */
    public SearchAdapter withFilter(Predicate<ResultItem> filter);

    /**
     * Returns the results.
     */
    public List<ResultItem> getItems();

    /**
     * Builds items pairing each search result with its model, all rendered with the same view
     * class.
     */
    public List<ResultItem> createItems(List<Pair<SearchItem, Model<? extends Model.Attribute>>> searchResults,
                                        Class<? extends ViewWrapper<? extends Model.Attribute>> viewClass);

    /**
     * Like createSearchItem but with an explicit item type.
     */
    public ResultItem createTypedItem(SearchItem searchResult,
                                      Model<? extends Model.Attribute> searchResultModel,
                                      Class<? extends ViewWrapper<? extends Model.Attribute>> viewClass,
                                      ResultItem.ItemType type);

    void setItems(List<ResultItem> items);

    public void clear();

    /**
     * Position indexes the same list returned by getItems.
     */
    public ResultItem getItem(int position);

    void notifyDataSetChanged();

    /** Returns the state, can be NO_RESULTS, NO_RESULTS_SUGGEST_MODIFIER or RESULTS. */
    public State getState();

    /** Constructs a new item. */
    public ResultItem createSearchItem(SearchItem model, Model<? extends Model.Attribute> searchResultModel,
                                       Class<? extends ViewWrapper<? extends Model.Attribute>> viewClass);

    /** Constructs a new item for the given position. */
    public ResultItem insertItem(int index, SearchItem model, Model<? extends Model.Attribute> searchResultModel,
                                 Class<? extends ViewWrapper<? extends Model.Attribute>> viewClass);

    /** Removes the item at the given index and returns it. */
    public ResultItem removeItem(int index);

    /**
     * Sets the state, should be one of NO_RESULTS, NO_RESULTS_SUGGEST_MODIFIER or RESULTS.
     */
    public void setState(SearchAdapter.State state);

    /**
     * Returns the number of results that are in this adapter.
     */
    public int size();

    /**
     * Sorts the SearchAdapter with the given comparator.
     */
    public void sort(Comparator<ResultItem> comparator);

    /**
     * Adds a listener.
     */
    public void addListener(Listener listener);

    /**
     * Returns {@code true} if this is a filtered view of a SearchAdapter created with withFilter.
     */
    public boolean isFiltering();

    /**
     * Removes a listener.
     */
    public void removeListener(Listener listener);

    /**
     * Sets the type applied to items; the parameter name suggests condensed extra items but any
     * type is accepted.
     */
    public void setItemType(ResultItem.ItemType extra_item_condensed);

    /**
     * Builds an extra item that carries a model but no SearchItem.
     */
    public ResultItem createExtraItem(Model<? extends Model.Attribute> data,
                                      Class<? extends ViewWrapper<? extends Model.Attribute>> type);

}
