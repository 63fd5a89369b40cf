/*
 * Holds a set of menu items whose enabled state follows boolean values in two stores: a pubsub
 * SettingsStore and a PreferenceStore. When an item is registered, each trigger entry is mapped to
 * the ids of the items that use it, and the shared ChangeListener is subscribed to that key the
 * first time the entry appears. When either store reports a change, the listener collects the ids
 * for that key name and recomputes each item's featureEnabled through isSettingsActive. Removal
 * and flushKeys undo the subscriptions, and buildTree arranges a list of items into a category
 * tree ordered by slot index.
 */
package app.directive.inflate;

import app.action2.ActionHost;
import d.a.a.route.menu.Menu;
import d.a.a.route.menu.MenuChangeListener;
import d.a.a.route.menu.MenuItem;
import d.a.a.route.menu.MenuItem.ItemRole;
import d.a.a.route.menu.MenuListener;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.SettingsStore;
import app.util.DebugFlags;
import app.util.TreeNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class SigDirectiveSet implements Menu {

	/**
	 * Backed by a LinkedHashSet, so iteration follows insertion order and an item equal to one
	 * already present is not added twice.
	 */
	public final Collection<MenuItem> directives;
	/**
	 * Maps each trigger entry to the ids of the items that use it; an entry has a key here exactly
	 * while the listener is subscribed to its key name.
	 */
	public final Map<MenuEntry, Set<Integer>> keyMap;
	public final SettingsStore pubsubStore;
	/**
	 * Not final: the second constructor sets it from its argument, and flushKeys tolerates null
	 * here.
	 */
	public PreferenceStore settingStore;
	public final ChangeListener listener;

	/**
	 * Its owner must be a SigDirectiveSet, because refreshKey casts it to reach keyMap and
	 * isSettingsActive.
	 */
	public class ChangeListener implements PreferenceStore.PreferenceChangeListener, SettingsStore.SettingChangeListener {

		public Menu owner;
		private ChangeListener(Menu set){
			this.owner=set;
		}

		/**
		 * Both ToggleSettingKey variants (flag true and flag false) are looked up, because an item
		 * may expect either value and keyMap keys are the full entries. The stored sets hold item
		 * ids, which is why getItemAt, a lookup by id, resolves them. Ids with no matching item
		 * are skipped, so ids left after clear() do no harm here.
		 */
		public final void refreshKey(String keyName){
			Set<Integer> affectedDirIndices = new HashSet<Integer>();
			final SigDirectiveSet target = (SigDirectiveSet) owner;
			final Map<MenuEntry, Set<Integer>> map = target.keyMap;

			// Ensure that key name is not null
			Objects.requireNonNull(keyName, "Null key name");

			Set<Integer> set = map.get(new ToggleSettingKey(keyName, true));
			if (!NavUtils.isEmptyCollection(set)) {
				affectedDirIndices.addAll(set);
			}
			set=map.get(new ToggleSettingKey(keyName, false));
			if (!NavUtils.isEmptyCollection(set)) {
				affectedDirIndices.addAll(set);
			}
			if (!NavUtils.isEmptyCollection(affectedDirIndices)){
				// refresh state for all affected directives
				MenuItemImpl dIr=null;
				for(Integer dirIndex: affectedDirIndices) {
					dIr = (MenuItemImpl) owner.getItemAt(dirIndex);
					if (dIr==null){
						continue;
					}
					// The whole trigger list is re-evaluated rather than only the changed key,
					// because one changed value can flip the combined result of several
					// categories.
					dIr.featureEnabled = target.isSettingsActive(dIr.triggerKeys);
				}
			}
		}

		@Override
		public void onSettingChanged(PreferenceStore preferences, String keyName) {
			refreshKey(keyName);
		}

		@Override
		public void onValueChanged(SettingsStore store, String keyName) {
			refreshKey(keyName);
		}

	}

	/**
	 * Both backing collections are wrapped as synchronized, and one listener is created and bound
	 * to this set.
	 */
	public SigDirectiveSet(SettingsStore ps, PreferenceStore st) {
		directives = Collections.synchronizedCollection(new LinkedHashSet<MenuItem>());
		keyMap = Collections.synchronizedMap(new HashMap<MenuEntry, Set<Integer>>());
		listener = new ChangeListener(this);
		pubsubStore = ps;
		settingStore = st;
	}

	/**
	 * Each item's getKeys() list is a path of category keys from the root; matching children are
	 * reused and missing ones are created, then the item is attached as a leaf under the last
	 * category. For example, items with paths [A, B] and [A] share one A node, and the first item
	 * ends up under A→B. A null key never equals an existing child, so a null in a path always
	 * creates a new branch node. The root holds a null slot, and category slots carry a null item.
	 */
	public static TreeNode<MenuSlot> buildTree(List<MenuItem> directives) {

		TreeNode<MenuSlot> root = new TreeNode<MenuSlot>(null, null);

		for (MenuItem dIr : directives) {

			MenuSlot lFleaf = new MenuSlot(null, dIr);
			TreeNode<MenuSlot> currentNode = root;

			List<MenuKey> categories = dIr.getKeys();

			if (categories != null) {

				Iterator<MenuKey> categIter = categories.iterator();

				// find existing or insert new as you traverse the tree
				while (categIter.hasNext()) {
					MenuKey keyId = categIter.next();
					TreeNode<MenuSlot> branch = null;
					Iterator<TreeNode<MenuSlot>> iter = currentNode.children.iterator();

					while (iter.hasNext()) {
						TreeNode<MenuSlot> test = iter.next();
						if (keyId != null && keyId.equals(test.value.key)) {
							branch = test;
							break;
						}
					}

					if (branch == null) {
						MenuSlot newParentId = new MenuSlot(keyId, null);
						TreeNode<MenuSlot> newChild = new TreeNode<MenuSlot>(newParentId);
						currentNode.addChild(newChild);
						// Re-sorting after each insert keeps every child list in NODE_ORDER as the
						// tree grows.
						Collections.sort(currentNode.children, NODE_ORDER);
						currentNode = newChild;
					} else {
						currentNode = branch;
					}
				}
			}

			// now it's time for the directiveSlot
			TreeNode<MenuSlot> dirNode = new TreeNode<MenuSlot>(lFleaf);
			currentNode.addChild(dirNode);
			Collections.sort(currentNode.children, NODE_ORDER);
		}

		return root;
	}

	public static final Comparator<MenuItem> ORDER_BY_PRIORITY = new Comparator<MenuItem>() {
		@Override
		public int compare(MenuItem first, MenuItem second) {
			// Ascending by getOrder(): an item with order 1 comes before one with order 5.
			return first.getOrder() - second.getOrder();
		}
	};

	public static final NodeComparator NODE_ORDER = new NodeComparator();

	public static final class NodeComparator implements Comparator<TreeNode<MenuSlot>>, Serializable {

		private NodeComparator() {
		}

		@Override
		public int compare(TreeNode<MenuSlot> first, TreeNode<MenuSlot> second) {
			// Orders siblings by MenuSlot.getIndex(), ascending.
			return first.value.getIndex() - second.value.getIndex();
		}
	}

	/**
	 * Returns the key names of the given entries that start with the prefix, in the set's
	 * iteration order. A null or empty set yields an empty list. Every entry must have a non-null
	 * key.
	 */
	public static List<String> keysWithPrefix(String keyPrefix, Set<MenuEntry> keys) {
		ArrayList<String> matchingKeys = new ArrayList<String>();
		String key;
		if (!NavUtils.isEmptyCollection(keys)) {
			for (MenuEntry oEntry : keys) {
				key=oEntry.getKey();
				if (key.startsWith(keyPrefix)) {
					matchingKeys.add(key);
				}
			}
		}
		return matchingKeys;
	}


	@Override
	public MenuItem getItem(ItemRole role, int order) {
		// Passes order in the id position, with no trigger entries, so nothing is subscribed.
		return this.register(role, order, 0, "", "", "", 0, 0, 0, 0, 0, 0, false, false, false, false, true, null, null, 0, 0, null, null,null, null);
	}


	@Override
	public List<MenuItem> sortedCopy(Comparator<MenuItem> o) {
		// Works on a copy, so sorting never reorders the live set; a null comparator returns the
		// items in insertion order.
		List<MenuItem> copy = new ArrayList<MenuItem>(directives);
		if (!copy.isEmpty() && o != null) {
			Collections.sort(copy, o);
		}
		return copy;
	}

	@Override
	public MenuItem addItem(ItemRole role, int order,
			int routeAffinity,
			List<MenuKey> gatePKeys,
			List<MenuEntry> triggerKeyIds) {
		return this.register(role, order, routeAffinity, "", "", "", 0, 0, 0, 0, 0, 0, false, false, false, false, true, null, null, 0, 0, gatePKeys, triggerKeyIds,null,null);
	}

	@Override
	public MenuItem addItemWithEntries(ItemRole role, int order, List<MenuEntry> oKeys) {
		return this.register(role, order, 0, "", "", "", 0, 0, 0, 0, 0, 0, false, false, false, false, true, null, null, 0, 0, null, oKeys,null,null);
	}


	@Override
	public MenuItem getItemAt(int mviId) {

		// Iterating a synchronized collection requires holding its lock, otherwise a concurrent
		// add or remove could break the loop. Returns the first item with the id, or null.
		synchronized (directives) {
			for (MenuItem mvi : directives) {
				if (mvi.getId() == mviId) {
					return mvi;
				}
			}
		}
		return null;
	}

	public final MenuItem register(final ItemRole role,
			final int id,
			final int order,
			CharSequence oneWordLabel, final CharSequence label, final CharSequence summary,
			final int mainIcon,
			final int sort, // group
			final int alphabeticShortcut,
			final int alphabeticModifiers,
			final int numericShortcut,
			final int numericModifiers,
			final boolean checkable,
			final boolean checked,
			final boolean foldable,
			final boolean exclusiveCheckable,
			final boolean enabled,
			final ActionHost availableAction,
			final MenuListener oClickListener,
			int routeAffinity,
			int flags,
			List<MenuKey> oCatIds,
			List<MenuEntry> pKeys,
			String activityName,
			String key
			) {

		final MenuItemImpl mvi =
		this.buildDirective(role, id, order, oneWordLabel, label, summary,
				mainIcon, sort, alphabeticShortcut, alphabeticModifiers, numericShortcut, numericModifiers,
				checkable, checked, foldable, exclusiveCheckable, enabled, availableAction, oClickListener,
				routeAffinity, flags, oCatIds, pKeys, activityName, key);

		// The item is added before its entries are indexed, so an entry with an unknown prefix
		// throws only after the item is already in directives.
		directives.add(mvi);

		List<MenuEntry> keys = mvi.getEntries();


		if (!NavUtils.isEmptyCollection(keys)) {

			Set<Integer> indices = null;
			for (MenuEntry k : keys) {
				// On an entry's first use, a set is created and the listener is subscribed to its
				// key in the store chosen by the key prefix. Later uses only add this id, so each
				// key gets one subscription however many items share it.
				indices = keyMap.get(k);
				if (indices == null) { // first time
					indices = new HashSet<Integer>();
					keyMap.put(k, indices);
					String entryKey = k.getKey();
					if (entryKey.startsWith("com.obsatro.navui.pubsub.")) {
						pubsubStore.addListener(listener, entryKey);
					} else if (entryKey.startsWith("com.obsatro.navui.setting.")) {
						settingStore.addListener(listener, entryKey);
					} else {
						throw new IllegalStateException("Unknown key type. Got [" + entryKey + "]");
					}
				}
				indices.add(mvi.getId());
			}
		}

		return mvi;
	}

	public final MenuItemImpl buildDirective(final ItemRole role,
			final int id,
			final int order,
			CharSequence oneWordLabel, final CharSequence label, final CharSequence summary,
			final int mainIcon,
			final int sort, // group
			final int alphabeticShortcut,
			final int alphabeticModifiers,
			final int numericShortcut,
			final int numericModifiers,
			final boolean checkable,
			final boolean checked,
			final boolean foldable,
			final boolean exclusiveCheckable,
			final boolean enabled,
			final ActionHost availableAction,
			final MenuListener oClickListener,
			int routeAffinity,
			int flags,
			List<MenuKey> oCatIds,
			List<MenuEntry> pKeys,
			String callback,
			String key

			) {

		MenuItemImpl mvi;
		// The initial state is computed from the current store values at build time; later changes
		// reach the item only through the listener that register subscribes.
		boolean cond = isSettingsActive(pKeys);
		mvi = new MenuItemImpl(role,
				id,
				order,
				oneWordLabel,
				label,
				summary,
				mainIcon,
				sort, // group
				alphabeticShortcut,
				alphabeticModifiers,
				numericShortcut,
				numericModifiers,
				checkable,
				checked,
				foldable,
				exclusiveCheckable,
				enabled,
				availableAction, oClickListener,
				routeAffinity, flags,
				oCatIds,
				pKeys,
				cond, callback,key);

		return mvi;
	}


	@Override
	public void clear() {
		// Only the item collection is emptied; keyMap and the store subscriptions remain until
		// flushKeys is called.
		this.directives.clear();
	}


	@Override
	public MenuItem addSimpleItem(ItemRole role, int order, int id) {
		return this.register(role, order, id, "", "", "", 0, 0, 0, 0, 0, 0, false, false, false, false, true, null, null, 0, 0, null, null,null,null);
	}

	@Override
	public void setEnabledAll(boolean onoff) {

		// Calls setHighlighted on each item; it does not change the enabled value passed to
		// register.
		for (MenuItem mvi : directives) {
			mvi.setHighlighted(onoff);
		}
	}

	// Feature keys gate the result; setting and pubsub keys pass when any of their keys matches.
	public final boolean isSettingsActive(List<MenuEntry> pKeys) {
		// Each entry matches only when its key exists in its store and the stored boolean equals
		// isFlagged(); a missing key never matches, even when false is expected. Within a
		// category, any single match sets that category's ON bit, so this applies to several
		// feature keys as well. For example, a feature entry expecting true with true stored, plus
		// a pubsub entry expecting true with false stored, takes the feature-and-pubsub branch and
		// yields true && false = false. A null or empty list yields true.
		boolean result = true;
		String keyValue;
		if (!NavUtils.isEmptyCollection(pKeys)) {
			BitSet bs = new BitSet();
			final int POSITION_FEATURE=0;
			final int POSITION_PUBSUB=1;
			final int POSITION_SETTING=2;
			final int POSITION_FEATUREON=3;
			final int POSITION_PUBSUBON=5;
			final int POSITION_SETTINGON=7;
			for (MenuEntry oTriggerKey : pKeys) {
				// classify key-condition
				keyValue = oTriggerKey.getKey();
				boolean expectedValue = oTriggerKey.isFlagged();
				if (keyValue.startsWith("com.obsatro.navui.setting.")) {

					// The default false passed to getBoolean does not make an absent key match,
					// because exists is checked as well.
					boolean exists = settingStore.containsKey(keyValue);
					boolean currentValue = settingStore.getBoolean(keyValue,false);
					if (keyValue.startsWith("com.obsatro.navui.setting.feature.")) {
						if (exists && currentValue==expectedValue) {
							bs.set(POSITION_FEATUREON);
						}
						bs.set(POSITION_FEATURE);
					}
					else if (keyValue.startsWith("com.obsatro.navui.setting.")) {// any other setting is in a common bucket
						bs.set(POSITION_SETTING);
						if (exists && currentValue==expectedValue) {
							bs.set(POSITION_SETTINGON);
						}
					}
				} else if (keyValue.startsWith("com.obsatro.navui.pubsub.")) {
					bs.set(POSITION_PUBSUB);

					boolean exists = pubsubStore.contains(keyValue);
					boolean currentValue = pubsubStore.getBoolean(keyValue,false);
					if (exists && currentValue==expectedValue) {
						bs.set(POSITION_PUBSUBON);
					}
				} else {
					// Any key without the setting or pubsub prefix throws IllegalStateException.
					throw new IllegalStateException("Unknown key type. Got [" + keyValue + "]");
				}
			}
			// Each branch covers one combination of the categories present; categories with no
			// entries are left out of the condition.
			if (bs.get(POSITION_FEATURE) && bs.get(POSITION_SETTING) && bs.get(POSITION_PUBSUB)){
				result = bs.get(POSITION_FEATUREON) && (bs.get(POSITION_SETTINGON) || bs.get(POSITION_PUBSUBON));
			}
			else if (bs.get(POSITION_FEATURE) && !bs.get(POSITION_SETTING) && bs.get(POSITION_PUBSUB)){
				result = bs.get(POSITION_FEATUREON) && bs.get(POSITION_PUBSUBON);
			}
			else if (bs.get(POSITION_FEATURE) && bs.get(POSITION_SETTING) && !bs.get(POSITION_PUBSUB)){
				result = bs.get(POSITION_FEATUREON) && bs.get(POSITION_SETTINGON);
			}
			else if (bs.get(POSITION_FEATURE) && !bs.get(POSITION_SETTING) && !bs.get(POSITION_PUBSUB)){
				result = bs.get(POSITION_FEATUREON);
			}
			else if (!bs.get(POSITION_FEATURE) && bs.get(POSITION_SETTING) && bs.get(POSITION_PUBSUB)){
				result = (bs.get(POSITION_SETTINGON)|| bs.get(POSITION_PUBSUBON) );
			}
			else if (!bs.get(POSITION_FEATURE) && !bs.get(POSITION_SETTING) && bs.get(POSITION_PUBSUB)){
				result = bs.get(POSITION_PUBSUBON) ;
			}
			else if (!bs.get(POSITION_FEATURE)&& bs.get(POSITION_SETTING) && !bs.get(POSITION_PUBSUB)){
				result = bs.get(POSITION_SETTINGON) ;
			}
			else {
				result= false;
			}
		}
		return result;
	}

	public void flushKeys() {
		// Removes every subscription recorded in keyMap and then empties it; the items themselves
		// stay in directives.
		Set<MenuEntry> keys = this.keyMap.keySet();


		if (settingStore != null) {
			List<String> settingKeys = keysWithPrefix("com.obsatro.navui.setting.", keys);
			if (!settingKeys.isEmpty()) {
				// Setting listeners are removed in one batch call; pubsub listeners are removed
				// one key at a time.
				settingStore.removeListeners(listener, settingKeys);
			}
		}

		if (pubsubStore != null) {
			List<String> pubsubKeys = keysWithPrefix("com.obsatro.navui.pubsub.", keys);
			if (!pubsubKeys.isEmpty()) {
				for (String key: pubsubKeys) {
					pubsubStore.removeListener(listener, key);
				}
			}
		}

		this.keyMap.clear();
	}

	@Override
	public boolean isEmpty() {

		return this.directives.isEmpty();

	}

	@Override
	public Iterator<MenuItem> iterator() {

		return directives.iterator();
	}

	@Override
	public MenuItem addKeyedItem(ItemRole role, int order, int aId, List<MenuKey> gatePKeys) {
		return this.register(role, order, aId, "", "", "", 0, 0, 0, 0, 0, 0, false, false, false, false, true, null, null, 0, 0, gatePKeys, null,null,null);
	}

	@Override
	public void addListener(MenuListener oToken) {

		// Attaches the listener to the items present now; items registered later do not get it.
		if (!directives.isEmpty()) {
			for (MenuItem mvi : directives) {
				mvi.addClickListener(oToken);
			}
		}
	}

	@Override
	public void remove( int id ) {
		// Only the first item with the id is removed. For each of its entries, the id is dropped
		// from that entry's set; once the set is empty, the key is unsubscribed and the entry is
		// removed from keyMap, the reverse of what register does.
		Iterator<MenuItem> iter = directives.iterator();
		String keyName;
		while(iter.hasNext()){
			MenuItem dIr = iter.next();
			if (dIr.getId()==id) {
				iter.remove();
				List<MenuEntry> keys = dIr.getEntries();
				Set<Integer> indices = null;
				if (!NavUtils.isEmptyCollection(keys)) {
					for (MenuEntry k : keys) {
						indices = keyMap.get(k);
						if (indices != null) {
							indices.remove(dIr.getId());
							if (indices.isEmpty()) {
								keyName = k.getKey();
								if (keyName.startsWith("com.obsatro.navui.pubsub.")) {
									pubsubStore.removeListener(listener, keyName);
								} else if (keyName.startsWith("com.obsatro.navui.setting.")) {
									settingStore.removeListener(listener, keyName);
								} else {
									throw new IllegalStateException("Unknown key type. Got [" + keyName + "]");
								}
								keyMap.remove(k);

							}
						}
					}
				}
				break;

			}

		}
	}


	@Override
	public String toString() {
		// Locks directives while iterating, for the same reason as getItemAt. The final
		// deleteCharAt removes the trailing comma after the last item.
		StringBuilder sb = new StringBuilder("[[")
				.append("keysMap=")
				.append(this.keyMap)
				.append("][");
		synchronized (directives) {
			for (MenuItem mvi : directives) {
				sb.append(mvi.toString())
						.append(",");
			}
		}
		sb.deleteCharAt(sb.length() - 1);
		sb.append("]");
		return sb.toString();
	}

	@Override
	public void addChangeListener(MenuChangeListener oListener) {

		// As with addListener, only items present now get the change listener.
		for (MenuItem dIr : directives) {
			dIr.addChangeListener(oListener);
		}

	}

	@Override
	public MenuItem add(MenuItem mvi) {
		// getShortcuts() must have at least four entries, or reading index 3 throws
		// ArrayIndexOutOfBoundsException. The getter values are passed to register by position,
		// and the copy is evaluated and subscribed as a new item.
		int modifiers[]= mvi.getShortcuts();
		return this.register(mvi.getRole(),
				mvi.getId(),
				mvi.getOrder(),
				mvi.getSummary(),
				mvi.getTitle(),
				mvi.getHint(),
				mvi.getIconRes(),
				mvi.getGroupId(),
				modifiers[0],
				modifiers[1],
				modifiers[2],
				modifiers[3],
				mvi.isCheckable(),
				mvi.isChecked(),
				mvi.isVisibleFlag(),
				mvi.isExpanded(),
				mvi.isEnabled(),
				mvi.getAction(),
				mvi.getListener(),
				mvi.getCount(),
				mvi.getFlags(),
				mvi.getKeys(),
				mvi.getEntries(),
				mvi.getSubtitle(),
				mvi.getTag()
				);
	}

	/**
	 * Uses the given collection, map and listener directly, with no copying or synchronized
	 * wrapping.
	 */
	public SigDirectiveSet(Collection<MenuItem> dirs, Map<MenuEntry, Set<Integer>> keysToDirIndexMap,
							   ChangeListener oListener, SettingsStore pubsub, PreferenceStore pref) {
		if (DebugFlags.DEBUG_LOGGING) {
			String message = "SigDirectiveSet() map=["+keysToDirIndexMap+"]";
		}
		directives = dirs;
		keyMap = keysToDirIndexMap;
		listener = oListener;
		// Rebinding owner makes the shared listener refresh this set's items; any set that used it
		// before no longer receives its updates.
		listener.owner=this;
		pubsubStore = pubsub;
		settingStore = pref;
	}
}
