/*
 * Keeps tracked menu items in sync with two key-value stores. When an item is added, a visitor
 * walks it and builds bindings from URIs on each visited item. Each binding listens to one
 * SettingsStore key, to PreferenceStore keys, or to both. Every change callback passes the store
 * to a Setter, which writes expanded, selected, weight, rank, position or order onto the item or
 * its root, and then a coalesced notify task is posted to the main thread. createBinding must run
 * before registerBinding for the same binding, because the value callback requires the settings
 * callback to have fired first.
 */
package app.menu;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import app.data.Predicate;
import app.data.PubSubFilters;
import app.screen.NavUtils;
import app.screens.NavTextUtils;
import app.settings.PreferenceStore;
import app.settings.SettingsStore;
import d.a.a.v.menuitem.MenuItem;
import d.a.a.v.menuitem.MenuVisitorBase;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class PubSubBinder implements MenuVisitorBase {

	//  Types
	//=========

	/**
	 * Base for handlers that apply a binding's values to an item.
	 */
	public abstract static class Setter {
		/**
		 * Filled in by createBinding from the value parameters of the URIs. CombinedSetter treats
		 * null as meaning the stored boolean itself must be true.
		 */
		public Object mExpectedPubSubValue;
		public Object mExpectedSettingsValue;

		public abstract void applySettings(MenuItem item, PreferenceStore manager, String key);
		public abstract void applyValue(MenuItem item, SettingsStore manager, String key);
	}

	/**
	 * Implementation that looks at the key plus (optionally) a setting key
	 */
	public static final class CombinedSetter extends Setter {
		/**
		 * Both store and key pairs are kept, so a change from either store re-evaluates the item
		 * against the latest state of the other. A null pair means that side imposes no condition.
		 */
		public PreferenceStore mSettingsManager;
		public String mSettingsKey;
		public SettingsStore mValueManager;
		public String mValueKey;

		@Override
		public void applyValue(MenuItem item, SettingsStore manager, String key) {
			if (DebugFlags.enabled) {
				StringBuilder tGuh = new StringBuilder();
				tGuh.append("setAttributeValue(").append(item.getTitle()).
						append(", manager, ").append(key).append(")");
				tGuh.append(" + mExpectedPubSubValue: ").append(mExpectedPubSubValue);
				tGuh.toString();
			}

			mValueManager = manager;
			mValueKey = key;

			updateState(item);
		}

		@Override
		public void applySettings(MenuItem item, PreferenceStore manager, String key) {
			if (DebugFlags.enabled) {
				StringBuilder tGuh = new StringBuilder();
				tGuh.append("setAttributeValue(").append(item.getTitle()).
						append(", settings, ").append(key).append(") ; mExpectedSettingsValue: ");
				tGuh.append(mExpectedSettingsValue);
				tGuh.toString();
			}

			mSettingsManager = manager;
			mSettingsKey = key;

			updateState(item);
		}

		/**
		 * Settings act as a gate: if the setting check fails, the item collapses whatever the
		 * value says; otherwise the value decides, and the default is expanded. Missing keys read
		 * as false. Example: expected settings TRUE with stored false gives collapsed; settings
		 * met, expected pub-sub FALSE and stored false gives expanded.
		 */
		public final void updateState(MenuItem item) {
			boolean expanded;

			boolean settingsSatisfied = true;
			if (mSettingsManager != null && mSettingsKey != null) {
				if (mExpectedSettingsValue != null) {
					settingsSatisfied = mSettingsManager.getBoolean(mSettingsKey, false) ==
							(Boolean) mExpectedSettingsValue;
				} else {
					settingsSatisfied = mSettingsManager.getBoolean(mSettingsKey, false);
				}
			}

			if (settingsSatisfied) {
				// Without a value manager or key the item counts as expanded
				expanded = true;
				if (mValueManager != null && mValueKey != null) {
					if (mExpectedPubSubValue != null) {
						expanded = mValueManager.getBoolean(mValueKey, false) ==
								(Boolean) mExpectedPubSubValue;
					} else {
						expanded = mValueManager.getBoolean(mValueKey, false);
					}
				}

				if (DebugFlags.enabled) {
					item.getTitle();
				}
			} else {
				expanded = false;
				if (DebugFlags.enabled) {
					item.getTitle();
				}
			}

			item.setExpanded(expanded);
		}
	}

	/**
	 * Implementation that looks for selected-ness only
	 */
	public static final class BoolSetter extends Setter {
		@Override
		public void applySettings(MenuItem item, PreferenceStore manager, String key) {
			// noop
		}

		@Override
		public void applyValue(MenuItem item, SettingsStore manager, String key) {
			// This is only reached for a non-null key, and createBinding gives every keyed binding
			// a non-null expected value, so the unboxing has a value to work with. The item is
			// selected when the stored boolean matches; for example, expected FALSE with stored
			// false selects it.
			item.setSelected(manager.getBoolean(key, false) == (Boolean) mExpectedPubSubValue);
		}
	}

	/**
	 * Copies an int value to the root item's weight.
	 */
	public static final class WeightSetter extends Setter {
		@Override
		public void applySettings(MenuItem item, PreferenceStore manager, String key) {
			// noop
		}

		@Override
		public void applyValue(MenuItem item, SettingsStore manager, String key) {
			if (DebugFlags.enabled) {
				item.getTitle();
				manager.getIntOrDefault(key, 0);
			}

			// Weight lives on the root, so every nested item visited under that root writes its
			// value into the same place.
			item.resolveRoot().weight = manager.getIntOrDefault(key, 0);
		}
	}

	/**
	 * Copies an int value to the item's rank.
	 */
	public static final class RankSetter extends Setter {
		@Override
		public void applySettings(MenuItem item, PreferenceStore manager, String key) {
			// noop
		}

		@Override
		public void applyValue(MenuItem item, SettingsStore manager, String key) {
			if (DebugFlags.enabled) {
				item.getTitle();
				manager.getIntOrDefault(key, 0);
			}

			// Rank and position are written per item, unlike weight and order, which go to the
			// root.
			item.rank = manager.getIntOrDefault(key, 0);
		}
	}

	/**
	 * Copies an int value to the item's offset (its position).
	 */
	public static final class OffsetSetter extends Setter {
		@Override
		public void applySettings(MenuItem item, PreferenceStore manager, String key) {
			// noop
		}

		@Override
		public void applyValue(MenuItem item, SettingsStore manager, String key) {
			if (DebugFlags.enabled) {
				item.getTitle();
				manager.getIntOrDefault(key, 0);
			}

			item.position = manager.getIntOrDefault(key, 0);
		}
	}

	/**
	 * Copies an int value to the root item's order.
	 */
	public static final class OrderSetter extends Setter {
		@Override
		public void applySettings(MenuItem item, PreferenceStore manager, String key) {
			// noop
		}

		@Override
		public void applyValue(MenuItem item, SettingsStore manager, String key) {
			if (DebugFlags.enabled) {
				item.getTitle();
				manager.getIntOrDefault(key, 0);
			}

			item.resolveRoot().order = manager.getIntOrDefault(key, 0);
		}
	}

	/**
	 * Listens for a value of a pub sub AND for a setting...
	 *
	 * NOTE: Only a single setting is supported.
	 */
	public final class Binding implements
			SettingsStore.SettingChangeListener,
			PreferenceStore.PreferenceChangeListener {
		/**
		 * pubSub is the item the setter writes to. key is the SettingsStore key, or null when the
		 * binding only follows settings. settingPairs holds settings keys with expected booleans,
		 * and createBinding builds at most one entry.
		 */
		public final MenuItem pubSub;
		public final List<Pair<String,Boolean>> settingPairs;
		public final String key;
		public final Setter setter;
		/**
		 * Becomes true on the first settings callback, and onValueChanged checks it to enforce
		 * settings-first ordering.
		 */
		public boolean settingSeen;

		public Binding(MenuItem pubSub, List<Pair<String, Boolean>> settingPairs, String key,
				Setter setter) {
			this.pubSub = pubSub;
			this.settingPairs = settingPairs;
			this.key = key;
			this.setter = setter;

			settingSeen = false;
		}

		// SettingsStore.SettingChangeListener

		@Override
		public void onValueChanged(SettingsStore manager, String key) {
			// Each binding is added to the value store under its own key only, so any other key
			// means it was registered wrongly.
			if (!this.key.equals(key)) {
				throw new IllegalStateException("Received incorrect key value changed " + key + ", expected " + this.key);
			}

			if (setter == null) {
				throw new IllegalStateException("onValueChanged() received with no Setter to handle it!");
			}

			// A binding with settings must have had its settings callback first; otherwise the
			// setter would judge the value without its settings gate.
			if (!NavUtils.isEmptyCollection(settingPairs)) {
				if (!settingSeen) {
					throw new IllegalStateException("This object's settings listener must be registered before the pub sub listener");
				}
			}

			setter.applyValue(pubSub, manager, key);
			scheduleNotify();
		}

		// PreferenceStore.PreferenceChangeListener

		@Override
		public void onSettingChanged(PreferenceStore manager, String key) {
			if (!settingSeen) { settingSeen = true; }

			if (setter == null) {
				throw new IllegalStateException("onSettingChanged() received with no Setter to handle it!");
			}

			setter.applySettings(pubSub, manager, key);
			scheduleNotify();
		}
	}

	/**
	 * Creates and registers the bindings of each visited item.
	 */
	public final class BindListener implements MenuItem.MenuVisitor {

		@Override
		public void visit(MenuItem pubSub) {
			// Does nothing while either store is null, so items added at that time get no
			// bindings.
			if (valueManager == null || settingsManager == null) { return; }

			// largeIconUri supplies the pubsub key and iconUri the setting gate for expansion,
			// while smallIconUri alone drives selection. createBinding returns null when both URIs
			// are null, and registerBinding ignores null.
			Binding newBinding = createBinding(PubSubBinder.this, pubSub.largeIconUri, pubSub.iconUri, pubSub, new CombinedSetter());
			registerBinding(PubSubBinder.this, pubSub, newBinding);

			newBinding = createBinding(PubSubBinder.this, pubSub.smallIconUri, null, pubSub, new BoolSetter());
			registerBinding(PubSubBinder.this, pubSub, newBinding);

			// The root's URIs are read for every visited item, so each nested item gets its own
			// binding that writes to the shared root.
			newBinding = createBinding(PubSubBinder.this, pubSub.resolveRoot().bannerUri, null, pubSub, new WeightSetter());
			registerBinding(PubSubBinder.this, pubSub, newBinding);

			Uri thumbUri = pubSub.resolveRoot().thumbUri;
			if (thumbUri != null) {
				newBinding = createBinding(PubSubBinder.this, thumbUri, null, pubSub, new RankSetter());
				registerBinding(PubSubBinder.this, pubSub, newBinding);
			}

			Uri deepLinkUri = pubSub.resolveRoot().deepLinkUri;
			if (deepLinkUri != null) {
				newBinding = createBinding(PubSubBinder.this, deepLinkUri, null, pubSub, new OffsetSetter());
				registerBinding(PubSubBinder.this, pubSub, newBinding);
			}

			Uri shortcutUri = pubSub.resolveRoot().shortcutUri;
			if (shortcutUri != null) {
				newBinding = createBinding(PubSubBinder.this, shortcutUri, null, pubSub, new OrderSetter());
				registerBinding(PubSubBinder.this, pubSub, newBinding);
			}
		}

	}

	/**
	 * Removes the bindings of each visited item.
	 */
	public final class UnbindListener implements MenuItem.MenuVisitor {

		@Override
		public void visit(MenuItem pubSub) {
			if (valueManager == null || settingsManager == null) { return; }

			// Removing the map entry makes a second unbind of the same item a no-op.
			List<Binding> list = listenersByPubSub.remove(pubSub);
			if (list != null) {
				for (Binding binding : list) {
					if (binding.key != null) {
						valueManager.removeListener(binding, binding.key);
					}
					// Mirrors createBinding: only bindings with setting pairs registered settings
					// listeners.
					if (binding.settingPairs != null && !binding.settingPairs.isEmpty()) {
						List<String> firstList;
						firstList = NavTextUtils.getFirstOfPairs(binding.settingPairs);
						settingsManager.removeListeners(binding, firstList);
					}
				}
			}
		}

	}



	//  Members
	//===========

	public final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Insertion-ordered and free of duplicates. Every access to it in this class, including
	 * binding and unbinding, holds its lock.
	 */
	public final Collection<MenuItem> pubSubs = new LinkedHashSet<>();

	/**
	 * Bindings per visited item, nested ones included, so that UnbindListener can detach them
	 * later.
	 */
	public final Map<MenuItem, List<Binding>> listenersByPubSub = new HashMap<>();

	public final Collection<MenuVisitorBase.Callback> callbacks = new HashSet<>();

	public final BindListener bindListener = new BindListener();
	public final UnbindListener unbindListener = new UnbindListener();

	/**
	 * scheduleNotify posts this task as a message with what set to 1.
	 */
	public final Runnable notifyTask = new NotifyListenersTask(this);

	/**
	 * Never assigned in this class. While it is null, both visitors return at once and nothing is
	 * bound or unbound.
	 */
	public PreferenceStore settingsManager = null;
	public final SettingsStore valueManager;



	//  Constructor
	//===============

	public PubSubBinder(SettingsStore valueManager) {
		this.valueManager = valueManager;
	}


	//  Methods
	//===========

	public static Binding createBinding(PubSubBinder binder, Uri settingUri, Uri valueUri, MenuItem pubSub, Setter setter) {
		if (DebugFlags.enabled) {
			String message = "[>] addListenerFromUri(" + settingUri + ", " + valueUri + ", " + pubSub.getTitle() + ", " + setter + ")";
		}

		Binding newBinding;
		// With both URIs null there is nothing to listen to, so the method returns null.
		if (settingUri != null || valueUri != null) {
			String pubSubKey;
			Boolean pubSubValue;
			List<Pair<String,Boolean>> settingPairs;

			if (settingUri != null && "pubsub".equals(settingUri.getScheme())) {
				pubSubKey = settingUri.getHost();
			} else {
				pubSubKey = null;
			}

			if (pubSubKey != null) {
				String valueStr = settingUri.getQueryParameter("value");
				pubSubValue = valueStr != null ? Boolean.valueOf(valueStr) : Boolean.TRUE;
			} else {
				pubSubValue = null;
			}

			setter.mExpectedPubSubValue = pubSubValue;

			if (valueUri != null && "setting".equals(valueUri.getScheme())) {
				settingPairs = new ArrayList<>();
				String valueStr = valueUri.getQueryParameter("value");
				Boolean tValue = valueStr != null ? Boolean.valueOf(valueStr) : Boolean.TRUE;
				if (tValue == null) {
					tValue = Boolean.TRUE;
				}

				settingPairs.add(new Pair<>(valueUri.getHost(), tValue));
			} else {
				settingPairs = null;
			}

			if (!NavUtils.isEmptyCollection(settingPairs)) {
				setter.mExpectedSettingsValue = settingPairs.get(0).second;
			}

			newBinding = binder.new Binding(pubSub, settingPairs, pubSubKey, setter);

			if (!NavUtils.isEmptyCollection(settingPairs)) {
				List<String> firstList;
				firstList = NavTextUtils.getFirstOfPairs(settingPairs);
				// Adds the listener and then fires it once per key, so the setter learns the store
				// and settingSeen is set before registerBinding fires the value side.
				// settingsManager must be non-null here, which BindListener checks before calling.
				binder.settingsManager.addListeners(newBinding, firstList);

				for (String firstKey : firstList) {
					newBinding.onSettingChanged(binder.settingsManager, firstKey);
				}
			}
		} else {
			newBinding = null;
		}
		return newBinding;
	}

	/**
	 * Stores the binding under its item. For a keyed binding it then subscribes to the value store
	 * and fires once, so the item reflects current values at once; that fire also schedules a
	 * notify.
	 */
	public static void registerBinding(PubSubBinder binder, MenuItem pubSub, Binding newBinding) {
		if (newBinding != null) {
			List<Binding> list = binder.listenersByPubSub.get(pubSub);
			if (list == null) {
				list = new ArrayList<>(1);
				binder.listenersByPubSub.put(pubSub, list);
			}
			list.add(newBinding);

			if (newBinding.key != null) {
				binder.valueManager.addListener(newBinding, newBinding.key);
				newBinding.onValueChanged(binder.valueManager, newBinding.key);
			}
		}
	}

	/**
	 * Add a new pub sub to what we track.
	 *
	 * @param pubSub A pub sub
	 */
	public void addPubSub(MenuItem pubSub) {
		boolean added;

		synchronized (pubSubs) {
			// A duplicate add returns false, so an item already tracked is neither rebound nor
			// announced.
			added = pubSubs.add(pubSub);
			if (added) {
				// Binding runs under the lock; the visit may reach nested items as well as this one.
				pubSub.visit(bindListener);
			}
		}

		if (added) {
			scheduleNotify();
		}
	}

	/**
	 * Get all pub subs we track.
	 *
	 * @return Flat list of pub sub items
	 */
	public List<MenuItem> getPubSubs() {
		return filterPubSubs(PubSubFilters.ACCEPT_ALL);
	}

	/**
	 * Find any pub sub with the given ID.
	 *
	 * @param pubSubId Pub sub item ID
	 * @return The pub sub item, or null if none matching
	 */
	public MenuItem findPubSub(String pubSubId) {
		MenuItem result = null;

		synchronized (pubSubs) {
			for (MenuItem pubSub : pubSubs) {
				// Matching is by title, and the first match in insertion order wins.
				if (pubSub.getTitle().equals(pubSubId)) {
					result = pubSub;
					break;
				}
			}
		}

		return result;
	}

	public List<MenuItem> filterPubSubs(Predicate<MenuItem> filter) {
		// A fresh list is built under the lock, so callers can iterate it without holding the
		// lock; the predicate runs while the lock is held.
		List<MenuItem> result = new ArrayList<>();

		synchronized (pubSubs) {
			for (MenuItem pubSub : pubSubs) {
				if (filter.test(pubSub)) {
					result.add(pubSub);
				}
			}
		}

		return result;
	}

	/**
	 * Post the notify task to the main thread unless one is already pending.
	 */
	public void scheduleNotify() {
		// A pending message with what 1 means a notify is already queued, so a burst of changes
		// turns into a single run on the main thread.
		if (!handler.hasMessages(1)) {
			Message tMsg = Message.obtain(handler, notifyTask);
			tMsg.what = 1;
			handler.sendMessage(tMsg);
		}
	}

	/**
	 * Reset everything.
	 */
	public void removeAll() {
		boolean changed;

		synchronized (pubSubs) {
			// Computed before clearing, so removeAll on an already-empty binder posts nothing.
			changed = !pubSubs.isEmpty();

			for (MenuItem pubSub : pubSubs) {
				// Walks the same items that bindListener walked and drops their listener entries.
				pubSub.visit(unbindListener);
			}

			pubSubs.clear();
		}

		if (changed) {
			scheduleNotify();
		}
	}

	public void setActive(String pubSubTitle, boolean active) {
		MenuItem pubSubStatus = findPubSub(pubSubTitle);
		// Writes selected directly, so a later BoolSetter callback for this item overwrites it.
		// Only a real change schedules a notify, and an unknown title does nothing.
		if (pubSubStatus != null && pubSubStatus.isSelected() != active) {
			pubSubStatus.setSelected(active);
			scheduleNotify();
		}
	}

	public void setPinned(String pubSubTitle, boolean pinned) {
		MenuItem pubSubStatus = findPubSub(pubSubTitle);
		// Writes expanded directly, so the next CombinedSetter callback for this item recomputes
		// and overwrites it. Only a real change schedules a notify.
		if (pubSubStatus != null && pubSubStatus.isExpanded() != pinned) {
			pubSubStatus.setExpanded(pinned);
			scheduleNotify();
		}
	}

}
