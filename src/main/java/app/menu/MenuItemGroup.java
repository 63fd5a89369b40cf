/*
 * Groups several menu items behind one entry that presents itself through a chosen member, the
 * delegate. addMenuItem appends a MenuItem2, stamps it with the group id and re-picks the
 * delegate: the first item whose isSafetyLocked is true, else the first item. Most interface
 * accessors forward to that delegate, while the icon-source, enabled-trigger and badge-number URIs
 * come from the group's own fields. createView builds every member's view, then wraps them as
 * children in one group view whose text and icons are taken from the delegate.
 */
package app.menu;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import app.context.AppContext;
import d.a.a.v.menuitem.MenuItem.HorizontalAlign;
import d.a.a.v.menuitem.MenuItem.MenuLevel;
import d.a.a.v.menuitem.MenuItem.VerticalAlign;
import app.data.Result2;
import app.screens.NavTextUtils;
import app.text.animation.AnimationDescriptor;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class MenuItemGroup implements MenuItem {

    /**
     * The items list is copied by the group constructor, so adding to the builder afterwards does
     * not change the group.
     */
    public static class Builder {

        public long databaseId = 0;
        public String menuItemGroupId;
        public Uri specialUri = null;
        public Uri uri = null;
        public final List<MenuItem> items = new ArrayList<>();
        public Uri imageUri;

        public Builder() {
        }
    }

    public long databaseId = 0;
    public String menuItemGroupId;
    public final Uri specialUri;
    public final Uri uri;
    public final List<MenuItem> items;
    public final Uri imageUri;
    /**
     * Set only by addMenuItem. Until that has been called once, every forwarding accessor and
     * createView dereference a null delegate.
     */
    public MenuItem delegate;

    public MenuItemGroup(Builder builder) {
        this.databaseId = builder.databaseId;
        this.menuItemGroupId = builder.menuItemGroupId;
        this.specialUri = builder.specialUri;
        this.uri = builder.uri;
        this.items = new ArrayList<>(builder.items);
        this.imageUri = builder.imageUri;
        if (this.databaseId < 0) {
            throw new IllegalArgumentException("DatabaseId cannot be less than 0.");
        }
        if (this.menuItemGroupId == null) {
            throw new IllegalArgumentException("mMenuItemGroupId cannot be null.");
        }
    }

    @Override
    public boolean isSafetyLocked() {
        return delegate.isSafetyLocked();
    }

    @Override
    public MenuLevel getMenuType() {
        return delegate.getMenuType();
    }

    /**
     * Answered from the group's own specialUri, like getEnabledTriggerUri and getBadgeNumberUri,
     * rather than from the delegate.
     */
    @Override
    public Uri getIconSourceUri() {
        return specialUri;
    }

    @Override
    public String getId() {
        return delegate.getId();
    }

    @Override
    public String getLabel() {
        return delegate.getLabel();
    }

    @Override
    public boolean isBadgeEnabled() {
        return delegate.isBadgeEnabled();
    }

    @Override
    public HorizontalAlign getHorizontalBadgePosition() {
        return delegate.getHorizontalBadgePosition();
    }

    @Override
    public MenuModel getSubMenu() {
        return delegate.getSubMenu();
    }

    @Override
    public Uri getActionUri() {
        return delegate.getActionUri();
    }

    @Override
    public String getBaseIcon() {
        return delegate.getBaseIcon();
    }

    @Override
    public void addSubMenu(MenuModel subMenu) {
        // A group cannot carry a submenu; attaching one is rejected with
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("Menu item groups do not support sub menus");
    }

    @Override
    public Uri getVisibleTriggerUri() {
        return delegate.getVisibleTriggerUri();
    }

    @Override
    public String getColorIcon() {
        return delegate.getColorIcon();
    }

    @Override
    public VerticalAlign getVerticalBadgePosition() {
        return delegate.getVerticalBadgePosition();
    }

    /**
     * Creates the member views first, each with the same parent and actionSource the group
     * received, so members are not parented to the group view. It then builds the group view with
     * those views as its children.
     */
    @Override
    public d.a.a.v.menuitem.MenuItem createView(AppContext appContext, Context context, d.a.a.v.menuitem.MenuItem parent, String actionSource)
            throws PackageManager.NameNotFoundException {
        ArrayList<d.a.a.v.menuitem.MenuItem> childItems = new ArrayList<>(this.items.size());
        for (MenuItem menuItem : this.items) {
            childItems.add(menuItem.createView(appContext, context, parent, actionSource));
        }

        // getLabel is the delegate's value; for a MenuItem2 that is its title. It is used, as in
        // MenuItem2, both as a drawable name and as a pub-sub URI.
        String label = getLabel();
        DrawableDescriptor iconDrawable = Result2.ofNullable(label)
                .flatMap(name -> ResourceUtils.loadResourceCache(context, name))
                .get();

        Uri labelUri = NavTextUtils.parsePubsubUri(label);

        // Both this animation and the icon above use get(), so the delegate's base icon and label
        // are treated as present.
        AnimationDescriptor backgroundAnimation = (AnimationDescriptor) Result2.ofNullable(getBaseIcon())
                .map(new MenuContextResourceLoader(context))
                .get();

        Uri backgroundAnimationUri = NavTextUtils.parsePubsubUri(getBaseIcon());
        Uri badgeUri = NavTextUtils.parsePubsubUri(getBadgeAnimation());
        // The group id fills both the id and group-id slots. Description, the three icons and the
        // action host are empty or null, and the visibility and lock flags come from the delegate.
        d.a.a.v.menuitem.MenuItem menuItem = new d.a.a.v.menuitem.MenuItem(
                this.menuItemGroupId,
                this.menuItemGroupId,
                new StaticStringDescriptor(""),
                null,
                null,
                null,
                1,
                d.a.a.v.menuitem.MenuItem.class,
                null,
                getMenuType(),
                isDefaultVisible(),
                isAutoHide(),
                delegate.isRequired(),
                isSafetyLocked(),
                parent,
                actionSource,
                this.uri,
                this.specialUri,
                this.imageUri,
                getActionUri(),
                labelUri,
                iconDrawable,
                backgroundAnimationUri,
                backgroundAnimation,
                badgeUri,
                ResourceUtils.loadIntegerResource(context, getBadgeAnimation()),
                getHorizontalBadgePosition(),
                getVerticalBadgePosition(),
                childItems,
                getBadgeFeatureKey(),
                isBadgeEnabled());
        return menuItem;
    }

    @Override
    public String getMarkerIcon() {
        return delegate.getMarkerIcon();
    }

    @Override
    public String getBadgeAnimation() {
        return delegate.getBadgeAnimation();
    }

    @Override
    public Uri getEnabledTriggerUri() {
        return imageUri;
    }

    @Override
    public String getBadgeBackgroundColor() {
        return delegate.getBadgeBackgroundColor();
    }

    @Override
    public String getBadgeIcon() {
        return delegate.getBadgeIcon();
    }

    @Override
    public boolean isRequired() {
        return delegate.isRequired();
    }

    @Override
    public Uri getBadgeNumberUri() {
        return uri;
    }

    @Override
    public boolean isDefaultVisible() {
        return delegate.isDefaultVisible();
    }

    @Override
    public boolean isAutoHide() {
        return delegate.isAutoHide();
    }

    @Override
    public String getBadgeFeatureKey() {
        return delegate.getBadgeFeatureKey();
    }

    /**
     * The item must be a MenuItem2, because the cast assigns its group id; any other
     * implementation throws ClassCastException after it has already been added to the list. For
     * example, with items A (expanded false), B (true) and C (true), the delegate becomes B, and
     * with all three false it is A.
     */
    public void addMenuItem(MenuItem item) {
        // Locks the items list, not the group, so list changes and the delegate choice happen
        // together.
        synchronized (this.items) {
            this.items.add(item);
            ((MenuItem2) item).menuItemGroupId = this.menuItemGroupId;
            // The first safety-locked item represents the group, otherwise the first item.
            this.delegate = this.items.get(0);
            for (MenuItem menuItem : this.items) {
                if (menuItem.isSafetyLocked()) {
                    this.delegate = menuItem;
                    break;
                }
            }
        }
    }
}
