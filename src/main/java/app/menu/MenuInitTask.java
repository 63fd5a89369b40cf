/*
 * Loads the main menu on a background thread and then binds it to the menu controller and
 * component on the UI thread. doInBackground runs buildMenu and records any exception in loadError
 * instead of throwing. buildMenu reads a menu version and, when resetMenu is set, clears the
 * stored menu. If no stored menu remains, it inflates the XML chosen by the layout tag, falling
 * back to the default menu, and stores it in one transaction; otherwise it loads the stored main
 * menu. onPostExecute rethrows a recorded error, or else builds item views with addMenuItems,
 * applies the stored enabled, disabled, visible and invisible lists, and replaces the controller's
 * items. When a host is present it then starts and notifies the MenuComponent.
 */
package app.menu;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.provider.BaseColumns;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.sigappkit.menu.MenuItemStateReceiver;

import app.context.AppContext;
import d.a.a.v.menuitem.MenuVisitable;
import d.a.a.v.menuitem.MenuVisitorBase;
import app.screen.NavUtils;
import app.settings.LayoutMetrics;
import app.settings.PreferenceStore;
import app.kit.MenuComponent;
import app.util.DebugFlags;
import app.util.Preconditions;
import app.util.ResourceUtils;

import java.util.List;

/**
 * INTERNAL. Utility class that asynchronously reads the main menu and registers menu items. Once complete, it will bind the menu to the MenuComponent.
 */
public class MenuInitTask extends AsyncTask<Context, Void, MenuInitTask.MenuResult> {
    /**
     * When true, the stored menu rows are deleted so the menu is rebuilt from XML, and timing
     * stamps are written at the start and end of the load.
     */
    public final boolean resetMenu;

    /**
     * Carries the context together with the built menu (possibly null) from doInBackground to
     * onPostExecute.
     */
    public static final class MenuResult {
        public final Context context;
        public final MenuModel menu;

        private MenuResult(Context context, MenuModel menu) {
            this.context = context;
            this.menu = menu;
        }
    }

    /**
     * Written on the worker thread and read in onPostExecute, which AsyncTask runs after
     * doInBackground has returned.
     */
    public Exception loadError;

    public final MenuItemSource host;
    public final AppContext settingsStore;
    public final MenuVisitorBase menuController;
    public final LayoutMetrics menuSelector;
    public final PreferenceStore settingsProvider;

    public MenuInitTask(MenuItemSource host, AppContext settingsStore, MenuVisitorBase menuController, PreferenceStore settingsProvider,
            LayoutMetrics menuSelector, boolean resetMenu) {
        super();
        this.host = host;
        this.settingsStore = settingsStore;
        this.menuController = menuController;
        this.settingsProvider = settingsProvider;
        this.menuSelector = menuSelector;
        this.resetMenu = resetMenu;

        // Starts the timing for a reset load; the matching stamp is written in onPostExecute after
        // a load with no error.
        if (resetMenu && NavUtils.timingEnabled) {
            NavUtils.timeStamp("MenuInitTask", "KPI:loadMenu");
        }
    }

    /**
     * Returns the persisted menu model. The result is null when the inflated menu is null or has
     * no items, or when insertMenu returns null.
     */
    public final MenuModel buildMenu(Context context) {
        MenuModel menuModel = null;

        MenuVersionReader menuVersionReader = new MenuVersionReader(context);
        int menuVersion;
        try {
            // The version comes from the menu resource named by the layout tag. If that resource
            // cannot be found, the version is parsed from the bundled default menu instead.
            menuVersion = menuVersionReader.getMenuVersion(menuSelector.getTag());
        } catch (PackageManager.NameNotFoundException e) {
            menuVersion = menuVersionReader.parseVersion(menuVersionReader.context.getResources().getLayout(R.xml.default_main_menu));
        }

        MenuDatabase menuDatabase = new MenuDatabase(context, menuVersion);

        // Remove all stored menu rows
        if (resetMenu) {
            SQLiteDatabase db = menuDatabase.helper.getWritableDatabase();
            // Once every row is removed, the count check below sees an empty table, so the menu is
            // inflated again from XML.
            db.delete("Menu", null, null);
        }

        // if menu is not persisted
        if (DatabaseUtils.queryNumEntries(menuDatabase.helper.getReadableDatabase(), "Menu") <= 0) {
            MenuInflater menuInflater = new MenuInflater(context);
            MenuModel menu;
            try {
                String name = menuSelector.getTag();
                // A null tag takes the same fallback as a tag whose resource cannot be resolved:
                // the default main menu.
                if (name == null) {
                    throw new PackageManager.NameNotFoundException("Using default main menu");
                }
                Context menuCtx = context;
                XmlResourceParser xmlResourceParser = ResourceUtils.getResourcesFor(menuCtx, name)
                        .getLayout(ResourceUtils.getResourceId(menuCtx, name));
                if (xmlResourceParser == null) {
                    throw new PackageManager.NameNotFoundException("Using default main menu");
                } else {
                    menu = menuInflater.inflate(xmlResourceParser);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Inflating the default menu is not guarded, so an InflateException here reaches
                // doInBackground and is recorded as loadError.
                menu = menuInflater.inflate(menuInflater.context.getResources().getLayout(R.xml.default_main_menu));
            }
            // Only a menu with at least one top-level item is stored.
            if (menu != null && !menu.getItems().isEmpty()) {
                SQLiteDatabase db = null;
                try {
                    db = menuDatabase.helper.getWritableDatabase();
                    // Reset before the recursive insert walks the menu's submenus.
                    menuDatabase.subMenuDepth = 0; // we're starting a recursive menu insert
                    db.beginTransaction();
                    try {
                        menuModel = menuDatabase.insertMenu(db, menu);
                        if (menuModel != null) {
                            // The transaction is committed only when the insert produced a model.
                            // Otherwise endTransaction rolls back every row written for this menu.
                            db.setTransactionSuccessful();
                        }
                    } finally {
                        db.endTransaction();
                    }
                } finally {
                    if (db != null) {
                        db.close();
                    }
                }
            }
        } else {
            long menuId = 0;
            // The stored main menu is looked up by its fixed menu id string, reading only the
            // row's _ID column.
            Cursor cursor = menuDatabase.helper.getReadableDatabase().query("Menu", new String[] {
                BaseColumns._ID
            }, "menuId=?", new String[] {
                "com.obsatro.navui.stocknavapp/mainmenu"
            }, null, null, null);
            // If no row matches, menuId stays 0 and that value is passed to loadMenu.
            if (cursor != null && cursor.moveToFirst()) {
                menuId = cursor.getInt(0);
            }
            if (cursor != null) {
                cursor.close();
            }
            menuModel = menuDatabase.loadMenu(menuId);
        }

        // Close the Database since any calls to getWritableDatabase or
        // getReadableDatabase after this one will open it again
        menuDatabase.helper.close();

        return menuModel;
    }

    @Override
    public MenuResult doInBackground(Context... params) {
        // Only the first context is used, and it is handed on to onPostExecute through MenuResult.
        Context context = params[0];
        MenuModel menu = null;
        try {
            menu = buildMenu(context);
        } catch (Exception e) {
            // Any exception is caught and the task still returns a result with a null menu.
            // onPostExecute checks loadError before it looks at the menu.
            loadError = e;
        }
        return new MenuResult(context, menu);
    }

    @Override
    public void onPostExecute(final MenuResult returnValie) {
        // A background failure is rethrown on the UI thread, wrapped in a RuntimeException, and no
        // binding takes place.
        if (loadError != null) {
            try {
                throw loadError;
            } catch (Exception e) {
                throw new RuntimeException(loadError);
            }
        } else {
            if (resetMenu && NavUtils.timingEnabled) {
                NavUtils.timeStamp("MenuInitTask", "KPI:menuLoaded");
            }

            // collect the menu's items in a fresh binder
            final PubSubBinder activeBinder = new PubSubBinder(null);
            // A null menu, such as an empty inflated menu, skips all binding. The controller keeps
            // its previous items and the host is not notified.
            if (returnValie.menu != null) {
                activeBinder.removeAll();
                // addMenuItems returns false when the task was cancelled partway. In that case no
                // stored lists are applied and neither the controller nor the host is touched.
                if (addMenuItems(returnValie.context, activeBinder, returnValie.menu, null)) {
                    MenuVisibilitySettings menuSettings = new MenuVisibilitySettings(settingsProvider);

                    // apply the stored list of enabled menu items
                    List<String> pinnedList = menuSettings.readList("com.obsatro.navui.setting.menu.enabled");
                    for (final String itemId : pinnedList) {
                        activeBinder.setActive(itemId, true);
                    }
                    // apply the stored list of disabled menu items
                    List<String> unpinnedList = menuSettings.readList("com.obsatro.navui.setting.menu.disabled");
                    for (final String itemId : unpinnedList) {
                        activeBinder.setActive(itemId, false);
                    }
                    // apply the stored list of visible menu items
                    List<String> visibleList = menuSettings.readList("com.obsatro.navui.setting.menu.visible");
                    for (final String itemId : visibleList) {
                        activeBinder.setPinned(itemId, true);
                    }
                    // apply the stored list of invisible menu items
                    List<String> invisibleList = menuSettings.readList("com.obsatro.navui.setting.menu.invisible");
                    for (final String itemId : invisibleList) {
                        activeBinder.setPinned(itemId, false);
                    }

                    // replace the controller's items with the new menu state
                    final PubSubBinder controllerBinder = (PubSubBinder)menuController;
                    boolean changed;
                    // The lock is held across unbinding, clearing and rebinding, so code that
                    // synchronizes on the same set never sees it half replaced.
                    synchronized (controllerBinder.pubSubs) {
                        for (d.a.a.v.menuitem.MenuItem oldItem : controllerBinder.pubSubs) {
                            oldItem.visit(controllerBinder.unbindListener);
                        }
                        controllerBinder.pubSubs.clear();
                        changed = false;
                        // Only an item the set actually accepts is bound. changed becomes true
                        // only when at least one item is added, so an empty item list leaves it
                        // false and no notification is scheduled.
                        for (d.a.a.v.menuitem.MenuItem newItem : activeBinder.getPubSubs()) {
                            if (controllerBinder.pubSubs.add(newItem)) {
                                newItem.visit(controllerBinder.bindListener);
                                changed = true;
                            }
                        }
                    }
                    if (changed) {
                        controllerBinder.scheduleNotify();
                    }

                    // Without a host, the controller is still updated, but no component is started
                    // or notified.
                    if (host != null) {
                        final MenuComponent menuComponent = (MenuComponent)host;
                        menuComponent.started = true;
                        final SpeedCameraReporter cameraState = menuComponent.routeProposalNotifier;
                        // The risk zone is enabled only when both safety settings are true, and
                        // each setting defaults to true when it is not stored.
                        cameraState.riskZoneEnabled = cameraState.navigator.getBoolean("com.obsatro.navui.setting.SafetyCameras", true)
                                && cameraState.navigator.getBoolean("com.obsatro.navui.setting.SafetyWarnings", true);
                        // Each key is passed through onValueChanged so the camera state picks up
                        // its current value now that the menu is ready.
                        cameraState.onValueChanged(cameraState.safetySettings, "com.obsatro.navui.pubsub.datausage");
                        cameraState.onValueChanged(cameraState.safetySettings, "com.obsatro.navui.pubsub.speed_cam_subscription_active");
                        // The broadcast receiver is registered only once per component. It is kept
                        // in the field, so later runs of this task skip registration.
                        if (menuComponent.menuItemStateReceiver == null) {
                            Context context = menuComponent.context;
                            AppContext appCtx = menuComponent.appContext;
                            PreferenceStore settings = appCtx.getSystemPort().getDefaultSettings();
                            MenuItemStateReceiver receiver = new MenuItemStateReceiver(menuController, new MenuVisibilitySettings(settings));
                            IntentFilter intentFilter = new IntentFilter();
                            intentFilter.addAction("com.obsatro.navui.broadcast.MENU_ITEM_STATE");
                            context.registerReceiver(receiver, intentFilter);
                            menuComponent.menuItemStateReceiver = receiver;
                        }

                        menuComponent.notifyListeners();
                        // Notify all added visitables
                        for (MenuVisitable visitable : menuComponent.visitables) {
                            // Each visitable registered with the component is passed the
                            // component's binder so it can pick up the new menu items.
                            visitable.accept(menuComponent.pubSubBinder);
                        }
                        menuComponent.cancelTask();
                    }
                }
            }
        }
    }

    /**
     * Recursively creates the views of the items of a menu and its sub menus, registers them with the binder and
     * links each of them to its parent item.
     *
     * @param activeBinder
     *            Used to keep track of the current active state of menu items.
     * @param menu
     *            The MenuModel to traverse.
     * @param parent
     *            The parent menu item that contains the current menu.
     * @return false if the task was cancelled.
     */
    public final boolean addMenuItems(Context context, final PubSubBinder activeBinder, MenuModel menu, final d.a.a.v.menuitem.MenuItem parent) {
        // Items are visited in menu order, depth first, so a submenu's items are added to the
        // binder right after their parent item. Each child view is also added to its parent's
        // children list.
        for (MenuItem item : menu.getItems()) {
            // stop if the task was cancelled
            if (isCancelled()) {
                activeBinder.removeAll();
                return false;
            }
            // A missing package or resource while creating an item skips that item and its whole
            // submenu; the loop carries on with the next sibling.
            try {
                final d.a.a.v.menuitem.MenuItem menuItem = item.createView(settingsStore, context, parent, menu.menuId);
                activeBinder.addPubSub(menuItem);

                // link to the parent item (null for main menu items)
                final MenuModel subMenu = item.getSubMenu();
                // Top-level items have no parent, so only submenu items are linked. A null child
                // view fails the precondition rather than being added.
                if (parent != null) {
                    Preconditions.requireNonNullWithMessage(menuItem, "childMenuItem");
                    parent.children.add(menuItem);
                }
                if (subMenu != null) {
                    // A false return from a nested call means cancellation and is passed straight
                    // up. The binder has already been cleared at that point.
                    if (!addMenuItems(context, activeBinder, subMenu, menuItem)) {
                        return false;
                    }
                }
            } catch (final PackageManager.NameNotFoundException | Resources.NotFoundException e) {
                if (DebugFlags.debug) {
                    String.format("Skipping menu item [%s] with missing resource: %s", item, e.toString());
                }
            }
        }
        return true;
    }
}
