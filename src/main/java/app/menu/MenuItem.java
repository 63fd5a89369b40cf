package app.menu;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import app.context.AppContext;

/**
 * Menu item used for a {@link MenuModel}.
 */
public interface MenuItem {

    /**
     * Get identifier for this item.
     *
     * @return Identifier for this item.
     */
    String getId();

    /**
     * Attaches a sub menu to this item.
     */
    void addSubMenu(MenuModel menu);

    /**
     * Get the label of this menu item.
     *
     * @return The label.
     */
    String getLabel();

    /**
     * @return the base icon of this menu item.
     */
    String getBaseIcon();

    /**
     * @return the colored icon of this menu item.
     */
    String getColorIcon();

    /**
     * @return the marker icon of this menu item.
     */
    String getMarkerIcon();

    /**
     * The menu level for this menu item.
     *
     * @return the menu level for this menu item.
     */
    d.a.a.v.menuitem.MenuItem.MenuLevel getMenuType();

    /**
     * Whether this menu item is safety locked.
     *
     * @return whether this menu item is safety locked.
     */
    boolean isSafetyLocked();

    /**
     * @return whether this menu item is enabled.
     */
    boolean isBadgeEnabled();

    /**
     * The optional action URI of this menu item.
     *
     * @return the action URI (might be null)
     */
    Uri getActionUri();

    /**
     * The optional badge URI of this menu item.
     *
     * @return the badge number URI (might be null)
     */
    Uri getBadgeNumberUri();

    /**
     * @return the icon source URI (might be null)
     */
    Uri getIconSourceUri();

    /**
     * The optional URI which triggers changes of the enabled state of this menu item.
     *
     * @return the enabled state trigger URI (might be null)
     */
    Uri getEnabledTriggerUri();

    /**
     * The optional URI which triggers changes of the visible state of this menu item.
     *
     * @return the visible state trigger URI (might be null)
     */
    Uri getVisibleTriggerUri();

    /**
     * @return the badge icon source.
     */
    String getBadgeIcon();

    /**
     * @return the badge animation source.
     */
    String getBadgeAnimation();

    /**
     * @return the badge background color source.
     */
    String getBadgeBackgroundColor();

    /**
     * @return the horizontal position of the badge.
     */
    d.a.a.v.menuitem.MenuItem.HorizontalAlign getHorizontalBadgePosition();

    /**
     * @return the vertical position of the badge.
     */
    d.a.a.v.menuitem.MenuItem.VerticalAlign getVerticalBadgePosition();

    /**
     * The optional sub menu attached to this item. Note: one sub menu per item.
     *
     * @return the sub menu attached.
     */
    MenuModel getSubMenu();

    /**
     * @return whether this menu item is visible by default.
     */
    boolean isDefaultVisible();

    /**
     * @return true if menu is required.
     */
    boolean isRequired();

    /**
     * Returns whether menu item can be automatically hidden
     *
     * @return true is menu item can be hidden
     */
    boolean isAutoHide();

    /**
     * @return the feature key of the badge.
     */
    String getBadgeFeatureKey();

    /**
     * Creates menu item view
     *
     * @return View that presents menu item
     */
    d.a.a.v.menuitem.MenuItem createView(AppContext appContext, Context context, d.a.a.v.menuitem.MenuItem parent, String menuId)
            throws PackageManager.NameNotFoundException;
}
