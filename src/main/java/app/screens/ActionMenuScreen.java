/*
 * Builds an action menu screen whose entries come from the map state's menu source, are filtered
 * by the menu id, are sorted by a saved order and are shown as one item view per expanded entry,
 * with badges, icons and focus carried over. The edit mode is an integer in the global settings
 * store: the edit-mode search listener and getStorage write it, isEditMode reads it, and leaving
 * edit mode either saves the on-screen order (registerMivaRaHandler) or discards it and reloads
 * (isActive). The saved order is one preference key per position plus a length key; saveMenuOrder
 * writes it, loadMenuItems reads it back, and applyOrder merges it into the live list. The
 * orderPending flag stops getStorage from rebuilding the list between a fresh load and the next
 * execute or save.
 */
package app.screens;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.MenuScreen;
import com.obsatro.navui.controlport.NavBadgedImage;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavActionMenuItemView;
import com.obsatro.navui.viewkit.NavActionMenuView;

import app.context.menuitem.MenuAction;
import d.a.a.v.menuitem.MenuItem;
import d.a.a.v.menuitem.MenuVisitorBase;
import app.data.ObservableSource;
import app.data.PubSubFilters;
import app.data.Result2;
import app.text.animation.ThemeAnimationDescriptor;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.navview.SearchInputListener;
import app.navview.ViewHost;
import app.navview.ViewWrapper;
import app.screen.NavUtils;
import app.menu.MenuIdPredicate;
import app.menu.PubSubBinder;
import app.settings.PreferenceStore;
import app.settings.SettingsStore;
import app.text.ClickListener;
import app.navview.Visibility2;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import support.text.StringBuilders;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ActionMenuScreen<V extends ViewWrapper<A>, A extends Enum<A> & Model.Attribute> extends ScreenBase<V, A> implements MenuScreen, MenuAction {

    /**
     * Entries in display order; null means the next loadMenuItems reads them again from the menu
     * source and reapplies the saved order. In edit mode, execute replaces the whole list rather
     * than editing it in place.
     */
    public List<MenuItem> menuItems;
    /**
     * Parent of the first non-primary entry met while loading; the loop assigns it only while it
     * is still null, so it is set once and kept across later loads.
     */
    public MenuItem firstSecondaryItem;
    /**
     * Passed to setItemSelected for each item view; loadMenuItems clears it at its end, so only
     * the first load animates.
     */
    public boolean animateItems = true;
    /**
     * True after loadMenuItems has rebuilt the list from the source; while it is set, getStorage
     * skips reloading. execute and saveMenuOrder clear it.
     */
    public boolean orderPending;
    /**
     * Set true by onClear and false by onFocusGained of editModeListener; volatile, so a write
     * made on one thread is seen by reads on another.
     */
    public volatile boolean editing;
    /**
     * Global settings store that holds the menu edit mode under the menu_edit_mode key; 0 is the
     * value written whenever edit mode is left.
     */
    public final SettingsStore stateStore;
    /**
     * The same settings store that loadMenuItems and saveMenuOrder use for the saved order; here
     * it is read for the grid layout flag.
     */
    public final PreferenceStore settings = host.getSystemPort().getSettings("com.obsatro.navui.settings");
    public final ClickListener itemClickListener = new ActionClickListener(this);

    /**
     * Listener for the menu's search input; besides activating items by title, it flips the
     * editing flag and stores edit mode 1 or 2, depending on whether the text is null.
     */
    public final SearchInputListener editModeListener = new SearchInputListener() {
        @Override public void onFocusGained() {
            ActionMenuScreen.this.editing = false;
        }

        // Activates the first menu item whose title equals the query
        @Override public void onQueryChanged(String query) {
            boolean debug = DebugFlags.DEBUG_UI;
            // Acts only while the screen is resumed. The walk goes over the menu source's full
            // list, not the filtered menuItems, and returns without activating anything when no
            // title matches.
            if (ActionMenuScreen.this.isResumed()) {
                Iterator iterator = ((ArrayList) ((PubSubBinder) ActionMenuScreen.this.host.getMapState().getState()).getPubSubs()).iterator();
                MenuItem item;
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }
                    item = (MenuItem) iterator.next();
                    if (DebugFlags.DEBUG_VERBOSE) {
                        item.getTitle();
                    }
                } while (item.getTitle().compareTo(query) != 0);
                if (DebugFlags.DEBUG_VERBOSE) {
                    item.getTitle();
                }
                item.activate();
            }
        }

        @Override public void onClear() {
            ActionMenuScreen.this.editing = true;
        }

        @Override public void onTextSubmitted(String params) {}

        // A null text stores edit mode 1, and any other text, including an empty one, stores 2;
        // isEditMode later turns these values into a MenuEditMode.
        @Override public void onTextChanged(String query) {
            if (query == null) {
                ActionMenuScreen.this.stateStore.putInt("com.obsatro.navui.pubsub.menu_edit_mode", 1);
            } else {
                ActionMenuScreen.this.stateStore.putInt("com.obsatro.navui.pubsub.menu_edit_mode", 2);
            }
        }
    };

    /**
     * Id used both to filter entries through MenuIdPredicate and to build the saved-order keys; a
     * null or empty id accepts every entry.
     */
    public abstract String getMenuId();

    /**
     * View that holds the item views; currentItemIds reads it to learn the order the user sees.
     */
    public abstract NavActionMenuView getMenuView();

    public ActionMenuScreen(AppContext appContext, Class<V> viewClass, Class<A> modelClass) {
        super(appContext, viewClass, modelClass);
        stateStore = appContext.getSystemPort().getGlobalSettings();
    }

    /**
     * Reads the stored mode, using 0 when none is stored, and asks MenuEditMode whether that value
     * counts as editing.
     */
    public final boolean isEditMode() {
        return NavActionMenuView.MenuEditMode.fromValue(this.stateStore.getIntOrDefault("com.obsatro.navui.pubsub.menu_edit_mode", 0)).isEditing();
    }

    /**
     * Grid styling applies when either the user setting or the theme attribute is on; both count
     * as false when absent.
     */
    public final boolean isGridLayout() {
        Context context = this.host.getSystemPort().getContext();
        boolean gridSetting = this.settings.getBoolean("com.obsatro.navui.setting.feature.menu.grid.layout", false);
        boolean gridAttr = NavUtils.getAttrBoolean(context, R.attr.navui_condensedGridMenuInPortraitEnabled, false);
        return gridSetting || gridAttr;
    }

    @Override
    public void execute() {
        // In edit mode the in-memory list takes the order now on screen, so a reordering by the
        // user lasts until the list is reloaded; nothing is written to settings here.
        if (this.isEditMode()) {
            this.menuItems = this.applyOrder(this.menuItems, this.currentItemIds());
        }
        // The view that held the items goes: the next getStorage lays them out again.
        this.orderPending = false;

        super.execute();
    }

    /**
     * Collects the ID of each non-secondary item view in view order. loadMenuItems stores each
     * entry's title as that ID, so the result is a list of titles that applyOrder can match.
     */
    public final String[] currentItemIds() {
        NavActionMenuView mv = this.getMenuView();
        int itemCount = mv.getItemCount();
        ArrayList items = new ArrayList(itemCount);
        for (int i = 0; i < itemCount; ++i) {
            Model model = mv.getItemAt(i).getModel();
            if ((NavActionMenuItemView.ItemType) model.getEnum(NavActionMenuItemView.ItemField.TYPE) == NavActionMenuItemView.ItemType.SECONDARY) continue;
            items.add(model.getString(NavActionMenuItemView.ItemField.ID));
        }

        return (String[]) items.toArray(new String[items.size()]);
    }

    /**
     * Rebuilds the item views from menuItems, first loading menuItems from the source when it is
     * null. Focus is noted before showMenu and handed back afterwards by matching IDs, badges are
     * worked out per entry, and an empty view triggers refresh.
     */
    public void loadMenuItems() {
        NavActionMenuView menuView = this.getMenuView();
        if (this.menuItems == null) {
            PreferenceStore keyBase = this.host.getSystemPort().getSettings("com.obsatro.navui.settings");
            String savedOrder = this.getMenuId();
            // Saved order: the length key says how many position keys to read. With nothing saved
            // the length is 0, the array is empty and applyOrder returns the filtered list
            // unchanged.
            int m = keyBase.getIntOrDefault("MenuOrderLength:" + savedOrder, 0);
            String[] scanView = new String[m];
            for (int i = 0; i < m; ++i) {
                // A missing position key yields an empty string, which applyOrder skips unless
                // some entry has that title or tag.
                scanView[i] = keyBase.getStringOrDefault(this.menuOrderKey(savedOrder, i), "");
            }
            MenuVisitorBase menuSource = this.host.getMapState().getState();
            String menuId = this.getMenuId();
            PubSubBinder binder = (PubSubBinder) menuSource;
            // An empty menu id keeps every entry; otherwise only entries that pass MenuIdPredicate
            // for that id are kept, and the saved order is then applied.
            this.menuItems = this.applyOrder(binder.filterPubSubs(TextUtils.isEmpty(menuId) ? PubSubFilters.ACCEPT_ALL : new MenuIdPredicate(menuId)), scanView);
            this.orderPending = true;
        }

        // remember the item that currently has focus
        NavActionMenuView focusView = this.getMenuView();
        int itemCount = focusView.getItemCount();
        ViewWrapper focus = null;
        for (int i = 0; i < itemCount; ++i) {
            ViewWrapper candidate = focusView.getItemAt(i);
            if (candidate.getView().hasFocus()) {
                focus = candidate;
                break;
            }
        }
        // The focused view is captured before showMenu and before the item views are created, and
        // it is matched later by its ID rather than by reference.
        menuView.showMenu();

        for (MenuItem current : this.menuItems) {
            // Entries that are not expanded get no item view, but they still take part in the
            // firstSecondaryItem check at the end of the loop.
            if (!current.isExpanded()) {
                if (DebugFlags.DEBUG_VERBOSE) {
                    current.getTitle();
                }
            } else {
                String label = current.getTitle();
                ViewHost viewHost = this.host.getTrafficPort();
                Context itemView = this.getViewContext();
                // Secondary entries use the secondary style; other entries use the grid style when
                // isGridLayout is true, and 0 means no extra style attribute.
                int itemStyle = current.getLevel() == MenuItem.MenuLevel.SECONDARY ? R.attr.navui_actionMenuItemSecondaryViewStyle
                        : this.isGridLayout() ? R.attr.navui_actionMenuItemViewGridStyle : 0;
                NavActionMenuItemView menuItemView = viewHost.createWidgetWithStyle(NavActionMenuItemView.class, itemView, null, itemStyle);
                Model model = menuItemView.getModel();
                model.putString(NavActionMenuItemView.ItemField.ID, label);
                // Level ordinal 0 maps to PRIMARY and every other ordinal to SECONDARY, so
                // currentItemIds later leaves out the views of any non-zero level.
                model.putEnum(NavActionMenuItemView.ItemField.TYPE, current.getLevel().ordinal() != 0 ? NavActionMenuItemView.ItemType.SECONDARY : NavActionMenuItemView.ItemType.PRIMARY);
                // Selected entries are shown in the normal state and all others as disabled.
                if (current.isSelected()) {
                    model.putEnum(NavActionMenuItemView.ItemField.STATE, NavActionMenuItemView.ItemState.NORMAL);
                } else {
                    model.putEnum(NavActionMenuItemView.ItemField.STATE, NavActionMenuItemView.ItemState.DISABLED);
                }
                model.putStringDescriptor(NavActionMenuItemView.ItemField.TEXT, current.resolveRoot().iconSource);
                model.putDrawableDescriptor(NavActionMenuItemView.ItemField.BASE_ICON, current.resolveRoot().enabledState);
                model.putDrawableDescriptor(NavActionMenuItemView.ItemField.COLOR_ICON, current.resolveRoot().pressedState);
                model.putDrawableDescriptor(NavActionMenuItemView.ItemField.MARKER_ICON, current.resolveRoot().selectedState);
                model.putBoolean(NavActionMenuItemView.ItemField.FOCUSABLE, current.resolveRoot().hidden);
                Result2 iconResult = Result2.ofNullable(current.smallIconUri);
                // Only when the entry has a small icon URI is it mapped through MenuIconMapper; if
                // a value remains, it goes to a DisabledClickRegistrar bound to this screen and
                // the item's model.
                iconResult.filter(MenuIconMapper.INSTANCE, new ObservableSource(iconResult)).ifPresent(new DisabledClickRegistrar(this, model));
                DrawableDescriptor badgeIcon = current.subtitleState;
                int rank = current.getRank();
                // Badge icon order of precedence: the entry's own descriptor first, then a theme
                // drawable built from a non-zero rank; otherwise the field is set to null.
                if (badgeIcon != null) {
                    menuItemView.getModel().putDrawableDescriptor(NavActionMenuItemView.ItemField.BADGE_CONTENTS_ICON, badgeIcon);
                } else if (rank != 0) {
                    ThemeDrawableDescriptor rankIcon = new ThemeDrawableDescriptor(rank);
                    menuItemView.getModel().putDrawableDescriptor(NavActionMenuItemView.ItemField.BADGE_CONTENTS_ICON, rankIcon);
                } else {
                    menuItemView.getModel().putDrawableDescriptor(NavActionMenuItemView.ItemField.BADGE_CONTENTS_ICON, null);
                }

                int backgroundColor = current.order;
                // A background color of 0 leaves the field untouched; a non-zero value is resolved
                // against the view context, with 0 as the fallback.
                if (backgroundColor != 0) {
                    model.putInt(NavActionMenuItemView.ItemField.BADGE_BACKGROUND_COLOR, NavUtils.getColorOrDefault(this.getViewContext(), backgroundColor, 0));
                }

                int animation = current.offset;
                // A zero offset clears the badge animation; a non-zero offset becomes a theme
                // animation descriptor.
                if (animation != 0) {
                    model.putObject(NavActionMenuItemView.ItemField.BADGE_ANIMATION, new ThemeAnimationDescriptor(animation));
                } else {
                    model.putObject(NavActionMenuItemView.ItemField.BADGE_ANIMATION, null);
                }

                int badgeText = current.getRank();
                int totalWeight = current.totalWeight();

                // Numeric badge text appears only when there is no rank and the weight is
                // positive. For example, weight 42 gives "42" and weight 150 gives "99+"; every
                // other case clears the text.
                if (badgeText == 0 && totalWeight > 0) {
                    NavActionMenuItemView.ItemField badgeField = NavActionMenuItemView.ItemField.BADGE_TEXT;
                    String badge = null;
                    // the badge count is capped at 99, larger values get a "+"
                    if (totalWeight >= 0) {
                        int clip = 99;
                        badge = Integer.toString(Math.min(totalWeight, clip));
                        if (totalWeight > clip) {
                            badge = StringBuilders.concat(badge, "+");
                        }
                    }

                    model.putString(badgeField, badge);
                } else {
                    model.putString(NavActionMenuItemView.ItemField.BADGE_TEXT, null);
                }

                boolean hasRankedDescendant = current.hasRankedDescendant();

                // The badge is hidden only when there is no rank, no positive weight and no ranked
                // descendant; otherwise it is shown and its position follows the root entry's
                // alignment.
                if (badgeText == 0 && totalWeight <= 0 && !hasRankedDescendant) {
                    model.putObject(NavActionMenuItemView.ItemField.BADGE_VISIBILITY, Visibility2.GONE);
                } else {
                    model.putObject(NavActionMenuItemView.ItemField.BADGE_VISIBILITY, Visibility2.VISIBLE);
                    Model badgeModel = menuItemView.getModel();
                    MenuItem.HorizontalAlign horizontalAlign = current.resolveRoot().horizontalAlign;

                    // A null alignment leaves the position field as it was. Ordinal 0 maps to
                    // LEFT, 1 to CENTER and any other ordinal to RIGHT; the vertical mapping below
                    // uses TOP, CENTER and BOTTOM in the same way.
                    if (horizontalAlign != null) {
                        NavBadgedImage.HorizontalPosition horizontalPosition;
                        switch (horizontalAlign.ordinal()) {
                            case 0: {
                                horizontalPosition = NavBadgedImage.HorizontalPosition.LEFT;
                                break;
                            }
                            case 1: {
                                horizontalPosition = NavBadgedImage.HorizontalPosition.CENTER;
                                break;
                            }
                            default: {
                                horizontalPosition = NavBadgedImage.HorizontalPosition.RIGHT;
                                break;
                            }
                        }

                        badgeModel.putEnum(NavActionMenuItemView.ItemField.BADGE_HORIZONTAL_POSITION, horizontalPosition);
                    }

                    MenuItem.VerticalAlign verticalAlign = current.resolveRoot().verticalAlign;
                    if (verticalAlign != null) {
                        NavBadgedImage.VerticalPosition verticalPosition;
                        switch (verticalAlign.ordinal()) {
                            case 0: {
                                verticalPosition = NavBadgedImage.VerticalPosition.TOP;
                                break;
                            }
                            case 1: {
                                verticalPosition = NavBadgedImage.VerticalPosition.CENTER;
                                break;
                            }
                            default: {
                                verticalPosition = NavBadgedImage.VerticalPosition.BOTTOM;
                                break;
                            }
                        }

                        badgeModel.putEnum(NavActionMenuItemView.ItemField.BADGE_VERTICAL_POSITION, verticalPosition);
                    }
                }

                // Hands the finished view to the menu view, animating only while animateItems is
                // still true.
                this.getMenuView().setItemSelected(menuItemView, this.animateItems);
            }

            // Runs for every entry, expanded or not: the first entry whose level is not PRIMARY
            // sets firstSecondaryItem to its parent, and later entries leave it unchanged.
            if (current.getLevel() == MenuItem.MenuLevel.PRIMARY || this.firstSecondaryItem != null) continue;
            this.firstSecondaryItem = current.parent;
        }

        // Gives focus back to the new item view whose ID equals the one that had focus before; if
        // no item has that ID, focus is not moved.
        if (focus != null) {
            NavActionMenuItemView focusedItem = menuView.findItemById(focus.getModel().getString(NavActionMenuItemView.ItemField.ID));
            if (focusedItem != null) {
                focusedItem.getView().setFocusable(true);
                focusedItem.getView().requestFocus();
            }
        }

        // Only the first load animates; if the menu has no items after the loop, refresh is
        // called.
        this.animateItems = false;
        if (menuView.getItemCount() <= 0) {
            this.refresh();
        }

        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.MAINMENU_LOADED);
        }
    }

    /**
     * In edit mode, leaves it without saving: the mode is reset to 0, menuItems is dropped and
     * reloaded from the saved order, so any on-screen reordering is lost. Returns true when it did
     * this and false otherwise.
     */
    @Override
    public boolean isActive() {
        if (this.isEditMode()) {
            this.stateStore.putInt("com.obsatro.navui.pubsub.menu_edit_mode", 0);
            this.menuItems = null;
            this.loadMenuItems();
            return true;
        }
        return false;
    }

    /**
     * Builds one saved-order key; for example, menu id "main" and position 3 give "MenuOrder:main
     * Position:3".
     */
    public final String menuOrderKey(String menuId, int rank) {
        StringBuilder sb = new StringBuilder();
        sb.append("MenuOrder:").append(menuId);
        sb.append(" Position:").append(rank);
        return sb.toString();
    }

    /**
     * Writes the on-screen order of entries whose level is not SECONDARY as consecutive positions
     * from 0, storing the tag or, when there is no tag, the title; applyOrder matches either one
     * on read-back. menuItems itself is not reordered here. For example, three primary entries and
     * one secondary entry write positions 0 to 2.
     */
    public void saveMenuOrder() {
        PreferenceStore keyBase = this.host.getSystemPort().getSettings("com.obsatro.navui.settings");
        String menuId = this.getMenuId();
        String[] ids = this.currentItemIds();
        int position = 0;
        for (MenuItem item : this.applyOrder(this.menuItems, ids)) {
            if (item.getLevel() == MenuItem.MenuLevel.SECONDARY) continue;
            String key = item.tag != null ? item.tag : item.getTitle();
            keyBase.putString(this.menuOrderKey(menuId, position), key);
            ++position;
        }
        // Written after the positions, so the length matches what was stored; older keys beyond it
        // remain but are not read.
        keyBase.putInt("MenuOrderLength:" + menuId, position);
        this.orderPending = false;
    }

    // Puts the items matching the given ids first, in that order; the other items keep their original positions
    public final List<MenuItem> applyOrder(List<MenuItem> unorderedItems, String[] order) {
        int pos;
        if (order == null || order.length == 0) {
            return unorderedItems;
        }
        SparseArray<MenuItem> whatNot = new SparseArray<MenuItem>(unorderedItems.size());
        ArrayList<MenuItem> result = new ArrayList<MenuItem>(unorderedItems.size());
        int count = unorderedItems.size();
        for (pos = 0; pos < count; ++pos) {
            MenuItem item = unorderedItems.get(pos);
            whatNot.put(pos, item);
        }
        for (String id : order) {
            MenuItem found = null;
            for (MenuItem item : unorderedItems) {
                if (id.equals(item.getTitle()) || id.equals(item.tag)) {
                    found = item;
                    break;
                }
                int j = 0;
                int childCount = item.children == null ? 0 : item.children.size();
                while (j < childCount) {
                    if (id.equals(item.children.get(j).getTitle()) || id.equals(item.children.get(j).tag)) {
                        found = item;
                        break;
                    }
                    ++j;
                }
                if (found != null) break;
            }
            if (found == null) continue;
            // indexOfValue compares by reference; a negative index means an earlier id already
            // moved this item, so a duplicate id is skipped.
            int index = whatNot.indexOfValue(found);
            if (index < 0) continue;
            int key = whatNot.keyAt(index);
            whatNot.remove(key);
            result.add(found);
        }
        int j = 0;
        int remainingCount = whatNot.size();
        // Leftover items are inserted at their original indexes in ascending order. The list is
        // always at least that long at each insert, because every item with a smaller original
        // index has either been matched or already been inserted.
        while (j < remainingCount) {
            int key = whatNot.keyAt(j);
            MenuItem item = whatNot.valueAt(j);
            result.add(key, item);
            ++j;
        }
        return result;
    }

    @Override
    public void onPauseScreen() {
        super.onPauseScreen();
        // Pairs with getStorage, which adds this screen to the map state's listeners; this removes
        // it.
        this.host.getMapState().removeListener(this);
    }

    @Override
    public void execute2() {
        // Outside edit mode the views are rebuilt; in edit mode they are left as they are.
        if (!this.isEditMode()) {
            this.loadMenuItems();
        }
    }

    @Override
    public void getStorage() {
        super.getStorage();
        this.host.getMapState().addListener(this);
        // A stored MOVE mode is turned into value 1 before loading; any other mode is kept.
        if (NavActionMenuView.MenuEditMode.fromValue(this.stateStore.getIntOrDefault("com.obsatro.navui.pubsub.menu_edit_mode", 0)) == NavActionMenuView.MenuEditMode.MOVE) {
            this.stateStore.putInt("com.obsatro.navui.pubsub.menu_edit_mode", 1);
        }
        // Skipped right after a fresh load, until execute or saveMenuOrder clears orderPending.
        if (!this.orderPending) {
            this.loadMenuItems();
        }
    }

    @Override
    public void onDestroy() {
        // Resets the stored mode to 0 before the base class tears down.
        this.stateStore.putInt("com.obsatro.navui.pubsub.menu_edit_mode", 0);
        super.onDestroy();
    }

    @Override
    public void registerMivaRaHandler() {
        // In edit mode, the on-screen order is saved and the mode is reset to 0 before the base
        // class handler runs.
        if (this.isEditMode()) {
            boolean debug = DebugFlags.DEBUG_UI;
            this.saveMenuOrder();
            this.stateStore.putInt("com.obsatro.navui.pubsub.menu_edit_mode", 0);
        }
        super.registerMivaRaHandler();
    }

}
