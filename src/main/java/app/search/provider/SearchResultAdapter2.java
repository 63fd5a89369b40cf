/*
 * Adapts a location task's result list onto a SearchAdapter. add drops places the predicate
 * rejects and builds a result model with search parameters derived from the place. It lets the
 * binder adjust that model, creates the adapter item and notifies the adapter. get and
 * ItemComparator read the PlaceResult back from the item's object map under the same key. sort
 * wraps the place comparator so the adapter can sort its items, and the other members forward to
 * the adapter.
 */
package app.search.provider;

import android.content.Context;

import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.taskkit.search.LocationSearchTask;
import com.obsatro.navui.viewkit.NavSearchResultView;

import app.core.result.PlaceResult;
import app.data.Predicate;
import app.screens.NavTextUtils;
import app.search.adapter.ItemSelectionListener;
import app.search.adapter.SearchAdapter;
import app.search.adapter.SearchItem;

import java.util.Collection;
import java.util.Comparator;

/**
 * Result list that filters incoming places, wraps them into search result models and adds them
 * to the given {@link SearchAdapter}.
 */
public final class SearchResultAdapter2 implements LocationSearchTask.ResultList
{
    /**
     * All four fields are set once in the constructor; binder and filter are used on every add.
     */
    public final SearchAdapter adapter;
    public final ItemSelectionListener binder;
    public final Predicate<PlaceResult>     filter;
    public final Context               context;

    /**
     * @param adapter the adapter instance to invoke
     * @param binder binder for every new item being added (passed from hosting provider)
     */
    public SearchResultAdapter2(final Context context, final SearchAdapter adapter, final ItemSelectionListener binder, final Predicate<PlaceResult> filter)
    {
        this.adapter = adapter;
        this.binder = binder;
        this.context = context;
        this.filter = filter;
    }

    @Override
    public PlaceResult get(final int position)
    {
        // A missing row and a row without a SearchItem both produce null.
        final SearchAdapter.ResultItem item = adapter.getItem(position);
        if(item == null || item.getItem() == null) return null;
        // The cast assumes the object under this key is a PlaceResult; ItemComparator reads it
        // with the same key.
        return (PlaceResult)item.getItem().getObject("com.obsatro.navui.appkit.search.SEARCH_RESULT_KEY");
    }

    @Override
    public void remove(int position) {
        // Unlike add, removal does not notify the adapter here.
        adapter.removeItem(position);
    }

    @Override
    public void add(final PlaceResult place)
    {
        // A rejected place adds no row and sends no notification.
        if(!filter.test(place)) return;

        final BaseModel<NavSearchResultView.SearchResultProperty> resultItem = new BaseModel<>(NavSearchResultView.SearchResultProperty.class);
        // The parameters are derived from the place and the context; the binder and the adapter
        // both receive them.
        final SearchParams p = NavTextUtils.createSearchResultParams(place, context);

        // Let the application process this search 'request' (the place at hand) first.
        binder.onItemSelected(p, resultItem);

        // The item is created only after the binder has processed the parameters and the model.
        adapter.createSearchItem(
                p,
                resultItem,
                NavSearchResultView.class);

        // Notifies once per accepted place, so addAll with five accepted places notifies five
        // times.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clear()
    {
        adapter.clear();
    }

    @Override
    public void addAll(final Collection<PlaceResult> them)
    {
        // Each place goes through add, so the filter applies to bulk additions as well.
        for(final PlaceResult place : them)
        {
            add(place);
        }
    }

    @Override
    public void refresh()
    {
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        // The count is the size of the adapter's item list.
        return adapter.getItems().size();
    }

    /**
     * Sort the search results using the given comparator.
     * @param comparator The comparator to use for sorting.
     */
    @Override
    public void sort(final Comparator<PlaceResult> comparator)
    {
        // The adapter sorts ResultItems, so the place comparator is wrapped.
        adapter.sort(new ItemComparator(comparator));
    }

    /**
     * Sorts rows that have no SearchItem after rows that have one, and compares the rest by their
     * stored PlaceResult.
     */
    public static final class ItemComparator implements Comparator<SearchAdapter.ResultItem>
    {
        public final Comparator<PlaceResult> comparator;

        public ItemComparator(final Comparator<PlaceResult> comparator)
        {
            this.comparator = comparator;
        }

        @Override
        public int compare(final SearchAdapter.ResultItem r1, final SearchAdapter.ResultItem r2)
        {
            // The same row, or two rows sharing one SearchItem (both null included), compare
            // equal.
            if (r1 == r2 || r1.getItem() == r2.getItem())
            {
                return 0;
            }

            final SearchItem item1 = r1.getItem();
            if (item1 == null)
            {
                // A positive result puts r1 after r2, moving the row without an item toward the
                // end.
                return 1;
            }

            final SearchItem item2 = r2.getItem();
            if (item2 == null)
            {
                // The mirror case: r2 has no item, so r1 sorts first.
                return -1;
            }

            final PlaceResult p1 = (PlaceResult) item1.getObject("com.obsatro.navui.appkit.search.SEARCH_RESULT_KEY");
            final PlaceResult p2 = (PlaceResult) item2.getObject("com.obsatro.navui.appkit.search.SEARCH_RESULT_KEY");
            // Either place may be null if the key holds nothing; the wrapped comparator then
            // receives null.
            return comparator.compare(p1, p2);
        }
    }
}
