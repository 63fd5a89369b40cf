/*
 * Models a node of a menu tree in which an item with children acts through one of them. Selection,
 * expansion, title, level, rank and weight are all read from the item returned by resolveRoot(),
 * which is a cached pick among the direct children. The constructor copies in the children and
 * adds this item to each child's parents list. setSelected and setExpanded push changes down to
 * the leaves and then clear the cached pick on the leaves' parents, so the next read resolves
 * again. activate() notifies listeners and reports whether the resolved item's handler is enabled.
 */
package d.a.a.v.menuitem;

import android.net.Uri;
import android.text.TextUtils;

import app.text.animation.AnimationDescriptor;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.action2.ActionHost;
import app.util.DebugFlags;
import app.util.TraceLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MenuItem {
    /**
     * The constructor does not set this, so it starts at 0. getRank reads it through the resolved
     * root, and hasRankedDescendant treats 0 as unranked.
     */
    public int rank;
    public int position;
    public final List<MenuItem> children;
    /**
     * This list is kept apart from children. It starts empty, and totalWeight and
     * hasRankedDescendant recurse through it.
     */
    public final List<MenuItem> subMenus;
    /**
     * Holds the items that have this one as a child. clearResolvedRoot uses it to reset their
     * cached picks.
     */
    public final List<MenuItem> parents;
    public final String title;
    public final StringDescriptor iconSource;
    public final ActionHost handler;
    public boolean selected;
    public final int index;
    public final DrawableDescriptor enabledState;
    public final Set<MenuItemListener> listeners;
    public final MenuLevel level;
    public final boolean enabled;
    public final MenuItem parent;
    public final Uri iconUri;
    public final Uri smallIconUri;
    public final Uri largeIconUri;
    public final Uri bannerUri;
    public final Uri thumbUri;
    public final String label;
    public final DrawableDescriptor pressedState;
    public final Uri deepLinkUri;
    public final String routeKey;
    public final Uri shortcutUri;
    public final DrawableDescriptor subtitleState;
    public final String tag;
    public final Class<?> targetClass;
    public final DrawableDescriptor selectedState;
    public final boolean checkable;
    public final AnimationDescriptor viewState;
    public int weight;
    public int order;
    public int offset;
    public final HorizontalAlign horizontalAlign;
    public final VerticalAlign verticalAlign;
    public final boolean hidden;
    /**
     * Cache for resolveRoot(), where null means not yet resolved. clearResolvedRoot resets it on
     * the parents, never on the item itself.
     */
    public MenuItem resolvedRoot;
    public boolean expanded;

    public enum HorizontalAlign {
        LEFT,
        CENTER,
        RIGHT
    }

    public interface MenuItemListener {
        void onMenuEvent(MenuClickEvent menuClickEvent);
    }

    public interface MenuVisitor {
        void visit(MenuItem menuItem);
    }

    public enum MenuLevel {
        PRIMARY,
        SECONDARY
    }

    public enum VerticalAlign {
        TOP,
        CENTER,
        BOTTOM
    }

    /**
     * rank, position, weight and offset stay at 0, and the listener set starts empty.
     */
    public MenuItem(String routeKey, String title, StringDescriptor iconSource, DrawableDescriptor enabledState, DrawableDescriptor pressedState, DrawableDescriptor selectedState, int index, Class<?> targetClass, ActionHost handler, MenuLevel level, boolean enabled, boolean checkable, boolean selected, boolean expanded, MenuItem parent, String label, Uri iconUri, Uri smallIconUri, Uri largeIconUri, Uri bannerUri, Uri thumbUri, DrawableDescriptor subtitleState, Uri deepLinkUri, AnimationDescriptor viewState, Uri shortcutUri, int order, HorizontalAlign align, VerticalAlign verticalAlign, List<MenuItem> children, String tag, boolean isHidden) {
        this.children = new ArrayList(0);
        this.subMenus = new ArrayList(0);
        this.parents = new ArrayList(0);
        this.listeners = new HashSet();
        this.routeKey = routeKey;
        this.title = title;
        this.iconSource = iconSource;
        this.enabledState = enabledState;
        this.pressedState = pressedState;
        this.selectedState = selectedState;
        this.index = index;
        this.targetClass = targetClass;
        this.handler = handler;
        this.level = level;
        this.enabled = enabled;
        this.checkable = checkable;
        this.selected = selected;
        this.expanded = expanded;
        this.parent = parent;
        this.label = label;
        this.iconUri = iconUri;
        this.smallIconUri = smallIconUri;
        this.largeIconUri = largeIconUri;
        this.bannerUri = bannerUri;
        this.thumbUri = thumbUri;
        this.subtitleState = subtitleState;
        this.deepLinkUri = deepLinkUri;
        this.viewState = viewState;
        this.order = order;
        this.shortcutUri = shortcutUri;
        this.horizontalAlign = align;
        this.verticalAlign = verticalAlign;
        this.children.addAll(children);
        for (MenuItem child : this.children) {
            child.parents.add(this);
        }
        this.tag = tag;
        this.hidden = isHidden;
    }

    public final boolean hasChildren() {
        return !this.children.isEmpty();
    }

    public int totalWeight() {
        // Example: a resolved weight of 2 plus two sub-menus totalling 3 and 1 gives 6.
        int calculatedWeight = resolveRoot().weight;
        for (MenuItem item : this.subMenus) {
            calculatedWeight += item.totalWeight();
        }
        return calculatedWeight;
    }

    public int getRank() {
        return resolveRoot().rank;
    }

    @Override
    public Object clone() {
        // The copy is shallow: it shares the same child objects. Because it runs the constructor,
        // each child gains the clone as a second parent. Listeners, rank, weight, position, offset
        // and the cached root are not copied.
        return new MenuItem(this.routeKey, this.title, this.iconSource, this.enabledState, this.pressedState, this.selectedState, this.index, this.targetClass, this.handler, this.level, this.enabled, this.checkable, this.selected, this.expanded, this.parent, this.label, this.iconUri, this.smallIconUri, this.largeIconUri, this.bannerUri, this.thumbUri, this.subtitleState, this.deepLinkUri, this.viewState, this.shortcutUri, this.order, this.horizontalAlign, this.verticalAlign, new ArrayList(this.children), this.tag, this.hidden);
    }

    public String getTitle() {
        return resolveRoot().routeKey;
    }

    public MenuLevel getLevel() {
        return resolveRoot().level;
    }

    @Override
    public boolean equals(Object comp) {
        if (comp == this) {
            return true;
        }
        if (!(comp instanceof MenuItem)) {
            return false;
        }
        // Compares this item's own routeKey with the other item's resolved-root routeKey, allowing
        // nulls. For leaves both values are their own key, which matches hashCode, since that uses
        // only routeKey.
        if (TextUtils.equals(this.routeKey, ((MenuItem) comp).getTitle())) {
            return true;
        }
        return false;
    }

    // The first child that is both expanded and selected, else the first child, else this item.
    public final MenuItem resolveRoot() {
        // The pick is computed once and kept until clearResolvedRoot resets it. A child's
        // isExpanded and isSelected go through its own resolveRoot, so nested items are judged by
        // their resolved descendants. Example: with children A (selected, collapsed) and B
        // (selected, expanded), the pick is B. With neither qualifying, it is A.
        if (this.resolvedRoot == null) {
            this.resolvedRoot = this;
            if (hasChildren()) {
                this.resolvedRoot = this.children.get(0);
                for (MenuItem child : this.children) {
                    if (child.isExpanded() && child.isSelected()) {
                        this.resolvedRoot = child;
                        break;
                    }
                }
            }
        }
        return this.resolvedRoot;
    }

    public boolean hasRankedDescendant() {
        // A node with sub-menus ignores its own rank and is true if any sub-menu has a ranked
        // descendant.
        if (this.subMenus.isEmpty()) {
            return getRank() != 0;
        }
        for (MenuItem item : this.subMenus) {
            if (item.hasRankedDescendant()) {
                return true;
            }
        }
        return false;
    }

    public final void clearResolvedRoot() {
        // Only the parents' caches are reset. A leaf resolves to itself anyway.
        for (MenuItem item : this.parents) {
            item.resolvedRoot = null;
        }
    }

    @Override
    public int hashCode() {
        return 31 + (this.routeKey == null ? 0 : this.routeKey.hashCode());
    }

    public boolean isSelected() {
        return resolveRoot().selected;
    }

    public boolean isExpanded() {
        return resolveRoot().expanded;
    }

    public boolean activate() {
        // The resolved root's routeKey and handler must be non-null, because both are
        // dereferenced. For one search route key, this turns on the Menu2Search trace tag and logs
        // the press.
        if (resolveRoot().routeKey.equals("com.obsatro.navui.stocknavapp/search")) {
            HashMap<String, Boolean> activeTraces = TraceLog.enabledTags;
            if (!activeTraces.containsKey("Menu2Search") || !activeTraces.get("Menu2Search").booleanValue()) {
                activeTraces.put("Menu2Search", Boolean.TRUE);
            }
            TraceLog.log("Menu2Search", "SearchMenu pressed");
        }
        // Each listener gets its own event holding the resolved route key. The listeners sit in a
        // HashSet, so the order of calls is unspecified.
        for (MenuItemListener listener : this.listeners) {
            listener.onMenuEvent(new MenuClickEvent(getTitle()));
        }
        return resolveRoot().handler.isEnabled();
    }

    public void setSelected(boolean selected) {
        // An item with children keeps no value itself. The flag is passed down to every leaf, and
        // each leaf's parents then drop their cached pick.
        if (hasChildren()) {
            for (MenuItem child : this.children) {
                child.setSelected(selected);
                child.clearResolvedRoot();
            }
            return;
        }
        this.selected = selected;
        clearResolvedRoot();
    }

    public void setExpanded(boolean expanded) {
        if (hasChildren()) {
            // Expanding opens only the first child, while collapsing closes every child. Example:
            // after setExpanded(true) and then setSelected(true), only the first child is both
            // expanded and selected, so resolveRoot returns it.
            if (expanded) {
                MenuItem child = this.children.get(0);
                child.setExpanded(true);
                child.clearResolvedRoot();
            } else {
                for (MenuItem child : this.children) {
                    child.setExpanded(false);
                    child.clearResolvedRoot();
                }
            }
            return;
        }
        if (DebugFlags.DEBUG_UI) {
            getTitle();
        }
        this.expanded = expanded;
        clearResolvedRoot();
    }

    /**
     * The walk is not recursive: the visitor sees this item and its direct children, but never the
     * grandchildren.
     */
    public void visit(MenuVisitor visitor) {
        visitor.visit(this);
        for (MenuItem child : this.children) {
            visitor.visit(child);
        }
    }
}
