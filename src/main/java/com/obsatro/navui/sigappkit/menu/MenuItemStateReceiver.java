/*
 * Turns a broadcast intent into visibility and enablement updates for one menu item or one menu
 * group. onReceive reads two optional "true"/"false" string extras as tri-state flags, then picks
 * the item id if present, else the group id. Each present flag is applied twice: to menuItems,
 * cast to PubSubBinder (pinned for visible, active for enabled), and to the callback.
 */
package com.obsatro.navui.sigappkit.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.menu.MenuVisibilitySettings;
import app.menu.PubSubBinder;
import app.util.DebugFlags;
import d.a.a.v.menuitem.MenuVisitorBase;

/**
 * The menu item state receiver.
 * <p>
 * Receives menu item state changes.
 */
public class MenuItemStateReceiver extends BroadcastReceiver {

    /**
     * Must also be a PubSubBinder, because onReceive casts it whenever an id and a flag are both
     * present.
     */
    public final MenuVisitorBase menuItems;

    public final MenuVisibilitySettings callback;

    /**
     * Instantiates a new menu item state receiver.
     *
     * @param menuItems The menu items.
     * @param callback  The callback.
     */
    public MenuItemStateReceiver(MenuVisitorBase menuItems, MenuVisibilitySettings callback) {
        this.menuItems = menuItems;
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;

        // Null means leave unchanged. Only exact, case-sensitive "true" or "false" set a flag, so
        // "TRUE" or "1" also stays null.
        Boolean visible = null;
        Boolean enabled = null;

        String visibleStr = intent.getStringExtra("com.obsatro.navui.intent.extra.MENU_ITEM_VISIBLE");
        if (visibleStr != null) {
            if (visibleStr.compareTo("false") == 0) {
                visible = false;
            } else if (visibleStr.compareTo("true") == 0) {
                visible = true;
            }
        }

        String enabledStr = intent.getStringExtra("com.obsatro.navui.intent.extra.MENU_ITEM_ENABLED");
        if (enabledStr != null) {
            if (enabledStr.compareTo("false") == 0) {
                enabled = false;
            } else if (enabledStr.compareTo("true") == 0) {
                enabled = true;
            }
        }

        String menuItemGroupId = intent.getStringExtra("com.obsatro.navui.intent.extra.MENU_GROUP_ITEM_ID");
        String menuItemId = intent.getStringExtra("com.obsatro.navui.intent.extra.MENU_ITEM_ID");

        // Neither branch changes state. With no id, or with no flag, every update below is
        // skipped.
        if (menuItemGroupId == null && menuItemId == null) {
            boolean debugItemIds = DebugFlags.DEBUG_ITEM_IDS;
        } else if (visible == null && enabled == null) {
            boolean debugItemIds = DebugFlags.DEBUG_ITEM_IDS;
        }

        if (DebugFlags.DEBUG_UI) {
            String message = "updateMenuItemState menuItemGroupId " + menuItemGroupId + " menuItemId " + menuItemId
                    + " enabled " + enabled + " visible " + visible;
        }
        // A visibility change to a group, when no item id is given, first unpins that group,
        // before the group update below.
        if (menuItemGroupId != null && menuItemId == null && visible != null) {
            ((PubSubBinder) menuItems).setPinned(menuItemGroupId, false);
        }

        //NOTE item id has priority over group item id
        if (menuItemId != null) {
            // For example, item "a" with visible "false" and enabled "true" gives setPinned("a",
            // false), setMenuVisible, setActive("a", true) and setMenuEnabled. A group id sent
            // alongside it is ignored.
            if (visible != null) {
                ((PubSubBinder) menuItems).setPinned(menuItemId, visible);
                callback.setMenuVisible(menuItemId, visible);
            }
            if (enabled != null) {
                ((PubSubBinder) menuItems).setActive(menuItemId, enabled);
                callback.setMenuEnabled(menuItemId, enabled);
            }
        } else if (menuItemGroupId != null) {
            // Because of the unpin step above, visible "true" for a group yields setPinned(group,
            // false) and then setPinned(group, true).
            if (visible != null) {
                ((PubSubBinder) menuItems).setPinned(menuItemGroupId, visible);
                callback.setMenuVisible(menuItemGroupId, visible);
            }
            if (enabled != null) {
                ((PubSubBinder) menuItems).setActive(menuItemGroupId, enabled);
                callback.setMenuEnabled(menuItemGroupId, enabled);
            }
        }

    }
}
