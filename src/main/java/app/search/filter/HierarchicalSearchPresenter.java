/*
 * Drives a step-by-step address search: it reacts to the search task's callbacks, selects items on
 * the task and pushes the outcome to registered listeners. Each step list is filtered against
 * ignoredText, sorted and, when the query is non-empty and differs from the hint string, mapped
 * onto dial keys for a consonant keypad. Selections are recorded in positionHistory by
 * selectIndex, and a coordinate result with more results pending rolls that history back. context,
 * searchTask, ignoredText and comparator must be set before any callback arrives.
 */
package app.search.filter;

import android.content.Context;
import android.text.TextUtils;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.hierarchicalsearchkit.HierarchicalSearchTask;
import com.obsatro.navui.viewkit.NavHierarchicalAddressSearchView;
import com.obsatro.navui.viewkit.NavHierarchicalAddressSearchView.KeypadMode;

import app.navigation.guidance.KanaRowMap;
import app.navigation.guidance.NaturalNameComparator;
import app.screen.NavUtils;
import app.search.hierarchical.DialKey;
import app.search.hierarchical.PathGroup;
import app.search.hierarchical.PathItem;
import app.search.hierarchical.SearchItem;
import app.search.hierarchical.SearchListener;
import app.core.result.PlaceResult;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class HierarchicalSearchPresenter implements SearchListener {

	public interface Listener {
		void onResultsUpdated(List<SearchItem> resultItems, boolean hasActiveItem, NavHierarchicalAddressSearchView.KeypadMode keypadMode, Map<DialKey, Integer> keypadMap, DialKey initialKey, int itemIconRes);
		void onDestinationAvailable(PlaceResult location);
		void onSearchStateChanged(SearchErrorCode errorCode);
	}

// ------------------------------------------------------------------------------
// Field Declarations for HierarchicalSearchPresenter
// ------------------------------------------------------------------------------
	public Context context;
	/**
	 * Copy-on-write set, so listeners can be added or removed while a notification loop is
	 * iterating.
	 */
	public final Set<Listener> listeners = new CopyOnWriteArraySet<>();
	/**
	 * Indexes passed to selectIndex, newest last; the last one is popped on a coordinate result
	 * with more results, or when a lone ignored step is skipped.
	 */
	public final List<Integer> positionHistory = new ArrayList<>();
	/**
	 * Saved selected positions; the last is restored into selectedPosition on a coordinate result,
	 * and the size is passed to listeners as the item icon argument.
	 */
	public final List<Integer> keyHistory = new ArrayList<>();
	/**
	 * Must be non-null, since isIgnored calls equals on it.
	 */
	public String ignoredText;
	public final List<SearchItem> filteredItems = new ArrayList<>();
	/**
	 * Orders filteredItems, placeholder included, before they are published and keyed.
	 */
	public NaturalNameComparator comparator;
	/**
	 * Appended to the filtered items only when the task holds at least two results.
	 */
	public final SearchItem placeholderItem = new PlaceholderItem();
// ------------------------------------------------------------------------------
// State Field Declarations for HierarchicalSearchPresenter
// ------------------------------------------------------------------------------
	public HierarchicalSearchTask searchTask;
	/**
	 * Position used to choose the initial dial key in consonant mode.
	 */
	public int selectedPosition;
	/**
	 * When true, a step list holding only an ignored item pops the last selection and loads more
	 * instead of selecting index 0; selectIndex resets it.
	 */
	public boolean pendingSelect;
	/**
	 * Index of the item whose text is ignored, or -1 when there is none. That item is left out of the filtered items.
	 */
	public int activeIndex = -1;

// ------------------------------------------------------------------------------
// Static Field Declarations for HierarchicalSearchPresenter
// ------------------------------------------------------------------------------
	public static final Character EMPTY_CHAR = '\0';

// ------------------------------------------------------------------------------
// Public Methods for HierarchicalSearchPresenter
// ------------------------------------------------------------------------------
	@Override public void onCoordinateResult(PlaceResult location) {
		if (DebugFlags.DEBUG_UI) {
			new StringBuilder("onDestinationAvailable with ").append(location.getPositionSource()).toString();
		}
		// positionHistory must hold at least one entry here; keyHistory's last entry, if any,
		// becomes selectedPosition.
		if (searchTask.hasMoreResults()) {
			if (!keyHistory.isEmpty()) {
				selectedPosition = keyHistory.remove(keyHistory.size() - 1);
			}
			positionHistory.remove(positionHistory.size() - 1);
		}
		for (Listener listener : listeners) {
			listener.onDestinationAvailable(location);
		}
	}

	@Override public void onError(SearchErrorCode errorCode) {
		if (DebugFlags.DEBUG_ERRORS) {
			errorCode.name();
		}

		for (Listener listener : listeners) {
			listener.onSearchStateChanged(errorCode);
		}
	}

	@Override public void onSteps(List<SearchItem> items) {
		if (DebugFlags.DEBUG_UI) {
			items.size();
		}

		// Results from the previous step list are discarded before the new items are examined.
		activeIndex = -1;
		filteredItems.clear();

		// With no suggestions on the task, the first item is selected automatically and listeners
		// are not called.
		if (searchTask.getSuggestions().isEmpty()) {
			selectIndex(0);
			return;
		}
		else if (items.size() == 1 && isIgnored(items.get(0).getLocalizedText())) {
			// A lone ignored step is skipped without calling listeners: a pending select drops the
			// last recorded position and loads more, otherwise index 0 is selected.
			if (pendingSelect) {
				positionHistory.remove(positionHistory.size() - 1);
				searchTask.loadMore();
			}
			else {
				selectIndex(0);
			}

			return;
		}

		// Ignored items are left out; if several are ignored, activeIndex keeps the index of the
		// last one met.
		for (SearchItem searchItem : items) {
			if (isIgnored(searchItem.getLocalizedText())) {
				activeIndex = searchItem.getIndex();
			}
			else {
				filteredItems.add(searchItem);
			}
		}

		if (searchTask.getResults().size() >= 2) {
			filteredItems.add(placeholderItem);
		}

		// Sorting comes after the placeholder is added, so keypad positions below refer to this
		// sorted order.
		Collections.sort(filteredItems, comparator);

		final String query = searchTask.getQuery();
		final String hintText = context.getString(R.string.navui_search_hierarchical_address_data);
		final KeypadMode keypadMode;
		// Otherwise the keypad is numeric and keypadMap and initialKey stay null.
		if (!NavUtils.isNullOrEmptyText(query) && !hintText.equals(query)) {
			keypadMode = KeypadMode.CONSONANT;
		}
		else {
			keypadMode = KeypadMode.NUMERIC;
		}

		Map<DialKey, Integer> keypadMap = null;
		if (keypadMode == KeypadMode.CONSONANT) {
			keypadMap = new HashMap<>();
			// Each dial key records the sorted index of the first item whose first input character
			// falls in its kana row; characters missing from KanaRowMap fall back to row A.
			for (int i = 0; i < filteredItems.size(); i++) {
				final String input = filteredItems.get(i).getInputText().resolve(context);
				// The placeholder gets no key; if it sorts first, the next item's key is still
				// stored at 0, so placeholder, KA, SA gives KA at 0 and SA at 2.
				if (EMPTY_CHAR.toString().equals(input)) {
					continue;
				}
				// Any other item must have input text, or the whole update is aborted with an
				// exception.
				if (NavUtils.isNullOrEmptyText(input)) {
					throw new IllegalStateException("The location input string is empty.");
				}
				final char inputChar = filteredItems.get(i).getInputText().resolve(context).charAt(0);
				final Map<Character, DialKey.Kana> kanaRow = KanaRowMap.KANA_ROWS;
				DialKey.Kana kana = kanaRow.containsKey(inputChar) ? kanaRow.get(inputChar) : DialKey.Kana.A;
				boolean foundDialKey = false;
				for (DialKey key : DialKey.values()) {
					if (key.kana == kana) {
						/* Match found */
						foundDialKey = true;

						/* case: When the mapping is empty we add the first dial key */
						if (keypadMap.isEmpty()) {
							keypadMap.put(key, 0 /* For the first element the position is always zero */);
						} /* case: When initializing a key that does not exist in map */
						else if (!keypadMap.containsKey(key)) {
							keypadMap.put(key, i);
						}

						break;
					}
				}

				// Reached only when no DialKey carries the kana, so every row KanaRowMap can yield
				// needs a key.
				if (!foundDialKey) {
					throw new IllegalArgumentException("Could not find a HierarchicalSearchKeypadKey representing the given Consonant " + kana);
				}
			}
		}

		DialKey initialKey = null;
		if (keypadMode == KeypadMode.CONSONANT) {
			// findKeyAt throws on an empty map, such as when every filtered item is the
			// placeholder, or when selectedPosition is negative.
			initialKey = findKeyAt(keypadMap, selectedPosition);
		}

		for (Listener listener : listeners) {
			// hasActiveItem is true when an ignored item was seen in this step list.
			listener.onResultsUpdated(filteredItems, activeIndex >= 0, keypadMode, keypadMap, initialKey, keyHistory.size());
		}
	}

	@Override public void onPaths(List<PathGroup> pathGroups) {
		if (DebugFlags.DEBUG_UI) {
			pathGroups.size();
		}
		// An empty path list selects nothing.
		if (pathGroups.isEmpty()) {
			if (DebugFlags.DEBUG_EMPTY_LIST) { }

			return;
		}

		// The group with the most items is selected and ties keep the earlier group, e.g. sizes 2,
		// 4, 4 pick index 1.
		int bestIndex = 0;
		int longest = pathGroups.get(0).getItems().size();
		for (int i = 1; i < pathGroups.size(); i++) {
			int size = pathGroups.get(i).getItems().size();
			if (size > longest) {
				longest = size;
				bestIndex = i;
			}
		}
		if (DebugFlags.DEBUG_UI) {
			StringBuilder sb = new StringBuilder();
			for (PathItem item : pathGroups.get(bestIndex).getItems()) {
				sb.append(TextUtils.join(",", item.getNames()));
				sb.append(" ");
			}
			sb.toString();
		}
		selectIndex(bestIndex);
	}

	/**
	 * Returns the dial key whose mapped position is the greatest one not above the given position.
	 *
	 * @param keypadMap   Start position of each dial key
	 * @param position    Position for which the key is searched
	 * @return            The key covering the provided position
	 */
	public DialKey findKeyAt(Map<DialKey, Integer> keypadMap, int position){
		DialKey key = null;
		int currentPos = 0;
		for (Map.Entry<DialKey, Integer> value : keypadMap.entrySet()) {
			// Example: with A at 0, KA at 3 and SA at 7, position 5 yields KA and position 7
			// yields SA; currentPos starting at 0 lets a key at 0 qualify.
			if(value.getValue() <= position && value.getValue() >= currentPos){
				key = value.getKey();
				currentPos = value.getValue();
			}
		}
		if (key == null) {
			throw new IllegalArgumentException("Could not get the key by the given keypadMap and position");
		}
		return key;
	}

	/**
	 * Text is resolved in the current context; null or empty text counts as ignored, as does an
	 * exact match with ignoredText.
	 */
	public final boolean isIgnored(StringDescriptor descriptor) {
		final String text = descriptor.resolve(context);
		return ignoredText.equals(text) || TextUtils.isEmpty(text);
	}

	/**
	 * Clears pendingSelect before selecting on the task, then records the index as the newest
	 * positionHistory entry.
	 */
	public final void selectIndex(int index) {
		pendingSelect = false;
		searchTask.selectItem(index);
		positionHistory.add(Integer.valueOf(index));
	}

	/**
	 * Synthetic entry shown for the representative point; its EMPTY_CHAR input keeps it out of
	 * keypadMap and its index is -1.
	 */
	public static final class PlaceholderItem implements SearchItem {

		@Override public StringDescriptor getInputText() {
			return new StaticStringDescriptor(EMPTY_CHAR);
		}

		@Override public StringDescriptor getLocalizedText() {
			return new ResourceStringDescriptor(R.string.navui_search_hierarchical_representative_point);
		}

		@Override public int getIndex() {
			return -1;
		}
	}
}
