package app.screens;

import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import com.obsatro.navui.core.Model;

import app.navview.AdapterDefaults;
import app.navview.ListAdapterContract;
import app.navview.ViewHost;
import app.screen.NavUtils;
import app.navview.ViewWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A simple mutable list adapter which incorporates string-based filtering for search lists.
 *
 * <p>The list is backed by an internal list, initially empty. Applying a filter will clear the internal
 * list and fill it with those items which match the filter constraint. The unfiltered items are kept
 * separately as the source for filtering.
 * @param <T> Type of data element in the list
 */
public abstract class FilterableListAdapter<K extends Enum<K> & Model.Attribute, T>
		implements ListAdapterContract, Filterable {

	public final ViewHost viewFactory;
	public final List<AdapterDataListener> listeners = new ArrayList<>();
	public final ArrayList<T> items = new ArrayList<>();
	public final ArrayList<T> sourceItems = new ArrayList<>();
	public final Filter filter = new Filter() {
		@Override
		public FilterResults performFiltering(CharSequence term) {
			FilterResults result = new FilterResults();
			// Filtering sees only a read-only view of the unfiltered source, so subclasses cannot
			// alter it while filtering.
			List<T> snapshot;
			synchronized (sourceItems) {
				snapshot = new ArrayList<>(sourceItems);
			}
			List<T> filtered = filterItems(term, Collections.unmodifiableList(snapshot));
			result.count = filtered.size();
			result.values = filtered;
			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void publishResults(CharSequence charSequence, FilterResults filterResults) {
			// Results replace the visible list wholesale; the source list is left as it was.
			items.clear();
			items.addAll((Collection<T>) filterResults.values);
			notifyDataSetChanged();
		}
	};

	public FilterableListAdapter(ViewHost viewFactory) {
		this.viewFactory = viewFactory;
	}

	@Override
	public boolean hasStableIds() {
		// Stable ids depend on what AdapterDefaults reports for this adapter, not on the items
		// themselves.
		return AdapterDefaults.hasDefaultFilter(this);
	}

	@Override
	public long getItemId(int position) {
		return AdapterDefaults.getDefaultItemId(this, position);
	}

	@Override
	public int getItemViewType(int position) {
		// All rows share one view type.
		return 0;
	}

	@Override
	public void addDataListener(AdapterDataListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeDataListener(AdapterDataListener listener) {
		listeners.remove(listener);
	}

	@Override
	public Filter getFilter() {
		return filter;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public final void bindModel(View view, Model<K> model) {
		ViewWrapper<K> controller = NavUtils.getInterface(view);
		controller.getModel().replaceData(model);
	}

	/**
	 * Sets both lists, so any earlier filter result is dropped and later filters start from the
	 * new list; listeners are not notified here.
	 */
	public void setItems(List<T> list) {
		items.clear();
		items.addAll(list);
		synchronized (sourceItems) {
			sourceItems.clear();
			sourceItems.addAll(list);
		}
	}

	public List<T> getItems() {
		// Returns a copy, so callers cannot change the visible list through it.
		return new ArrayList<>(items);
	}

	public void notifyDataSetChanged() {
		listeners.forEach(AdapterDataListener::onDataChanged);
	}

	/**
	 * Generate set of items to be shown on the list.
	 *
	 * @param term Filter text
	 * @param source Unmodifiable, complete list of possible items, unfiltered
	 * @return filtered list of items to be shown on the list
	 */
	public List<T> filterItems(CharSequence term, List<T> source) {
		// By default nothing is filtered out and every source item is returned.
		return source;
	}

}
