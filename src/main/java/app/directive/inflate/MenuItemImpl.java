/*
 * Holds the state of one menu entry, mostly as public mutable fields: labels, icon and drawable
 * resources, check, focus and enable booleans, an action, listeners and two bit fields. The
 * constructor sets everything once, and chained setters that return this change it afterwards.
 * Accessor names do not follow field names: getTitle reads shortLabel, getFlags reads
 * contextAffinity and getCount reads routeAffinity, so check which field each accessor touches.
 * dismiss passes an activation to the item's own listener, then to its action, then to its parent.
 * clearState notifies every registered change listener, and equals and hashCode are both keyed on
 * id.
 */
package app.directive.inflate;

import app.screen.NavUtils;
import app.util.DebugFlags;
import d.a.a.route.menu.MenuChangeListener;
import d.a.a.route.menu.MenuItem;
import d.a.a.route.menu.MenuItemUtil;
import d.a.a.route.menu.MenuListener;
import d.a.a.route.menu.Menu.MenuEntry;
import d.a.a.route.menu.Menu.MenuKey;
import app.action2.ActionHost;
import app.support.Log2;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class MenuItemImpl implements MenuItem {
    /**
     * Fixed at construction and returned unchanged by hashCode, so items that compare equal always
     * hash alike.
     */
    public final int id;
    public int priority;
    public CharSequence label;
    public CharSequence shortLabel;
    public CharSequence oneWordLabel;
    /**
     * When nonzero, takes precedence over mainDrawable in getGroupId; setIconRes writes it.
     */
    public int iconOverride;
    public int drawablesLeft;
    public int drawablesTop;
    public int drawablesRight;
    public int drawablesBottom;
    public int mainDrawable;
    public boolean checkable;
    public boolean checked;
    public boolean focused;
    public boolean focusable;
    public boolean enabled;
    public ActionHost action;
    public MenuListener clickListener;
    /**
     * Written by setSubtitleRes and read back by getCount.
     */
    public int routeAffinity;
    /**
     * setIndex replaces this value, setIconTint ORs bits into it, and getFlags returns it.
     */
    public int contextAffinity;
    public String key;
    public String tag;
    /**
     * Items start out active. Only setHighlighted changes this, and dismiss ignores inactive items.
     */
    public boolean active = true;
    public ItemRole type;
    public boolean featureEnabled;
    public final List<MenuKey> directiveCategories;
    /**
     * Never an empty list: the constructor stores null instead, so a non-null value always has at
     * least one entry.
     */
    public final List<MenuEntry> triggerKeys;
    /**
     * A set, so adding the same listener twice registers it once; copy-on-write lets clearState
     * iterate while listeners are added, and listeners added during a pass are not notified in
     * that pass.
     */
    public final Set<MenuChangeListener> changeListeners = new CopyOnWriteArraySet<>();
    public MenuListener parent;
    /**
     * Bit mask changed only through setFlag and tested with isFlagSet; getFlags does not return
     * it.
     */
    public int flags;

    public MenuItemImpl(
            ItemRole role,
            int itemId,
            int order,
            CharSequence label,
            CharSequence shortLabel,
            CharSequence oneWordLabel,
            int mainDrawable,
            int iconOverride,
            int drawablesLeft,
            int drawablesTop,
            int drawablesRight,
            int drawablesBottom,
            boolean checkable,
            boolean checked,
            boolean focusable,
            boolean focused,
            boolean isEnabled,
            ActionHost action,
            MenuListener clickListener,
            int routeAffinity,
            int contextAffinity,
            List<MenuKey> directiveCategories,
            List<MenuEntry> triggerKeys,
            boolean featureEnabled, String key, String tag
    ) {
        this.type = role;
        this.id = itemId;
        this.priority = order;
        // Null labels become "" so equals can call label.equals without a null check.
        this.label = label != null ? label : "";
        this.shortLabel = shortLabel != null ? shortLabel : "";
        this.oneWordLabel = oneWordLabel != null ? oneWordLabel : "";
        this.mainDrawable = mainDrawable;
        this.iconOverride = iconOverride;
        this.drawablesLeft = drawablesLeft;
        this.drawablesTop = drawablesTop;
        this.drawablesRight = drawablesRight;
        this.drawablesBottom = drawablesBottom;
        this.checkable = checkable;
        this.checked = checked;
        this.focusable = focusable;
        this.focused = focused;
        this.enabled = isEnabled;
        this.action = action;
        this.clickListener = clickListener;
        this.routeAffinity = routeAffinity;
        this.contextAffinity = contextAffinity;
        if (directiveCategories != null) {
            // This is a read-only view, not a copy, so later changes to the caller's list still
            // show through.
            this.directiveCategories = Collections.unmodifiableList(directiveCategories);
        } else {
            this.directiveCategories = null;
        }
        // An empty trigger list is treated like null, which keeps toString's trailing-comma
        // replacement valid.
        if (triggerKeys != null && !triggerKeys.isEmpty()) {
            this.triggerKeys = Collections.unmodifiableList(triggerKeys);
            this.featureEnabled = featureEnabled;
        } else {
            this.triggerKeys = null;
            // With no triggers, featureEnabled is forced to true whatever was passed, and
            // isEnabled then ignores it anyway.
            this.featureEnabled = true;
        }
        this.key = key;
        this.tag = tag;
    }

    @Override
    public MenuItem setIconRes(int iconRes) {
        iconOverride = iconRes;
        return this;
    }


    @Override
    public CharSequence getTitle() {
        return shortLabel;
    }

    @Override
    public MenuItem setTitle(CharSequence title) {
        // A null title is stored as "", keeping the label non-null; getTitle reads it back.
        this.shortLabel = title != null ? title : "";
        return this;
    }

    @Override
    public MenuItem setSubtitleRes(int subtitle) {
        // Stores the int in routeAffinity, which getCount returns.
        this.routeAffinity = subtitle;
        return this;
    }

    @Override
    public int getGroupId() {
        // Prefers the override, so with iconOverride 0 and mainDrawable 0x7f01 it returns 0x7f01,
        // and with iconOverride 0x7f02 it returns 0x7f02.
        return iconOverride != 0 ? iconOverride : mainDrawable;
    }

    @Override
    public int[] getShortcuts() {
        // Returns a fresh array each call in left, top, right, bottom order, so writing to it does
        // not change the item.
        return new int[]{drawablesLeft, drawablesTop, drawablesRight, drawablesBottom};
    }

    @Override
    public MenuItem setIndex(int context) {
        // Replaces contextAffinity outright, unlike setIconTint, which only adds bits.
        this.contextAffinity = context;
        return this;
    }

    @Override
    public MenuItem setCheckable(boolean checkable) {
        this.checkable = checkable;
        return this;
    }

    @Override
    public MenuItem setSubtitle(String key) {
        this.key = key;
        return this;
    }

    @Override
    public MenuListener getListener() {
        return clickListener;
    }

    @Override
    public List<MenuEntry> getEntries() {
        // Null when the item was built with no triggers, never empty.
        return triggerKeys;
    }

    @Override
    public List<MenuKey> getKeys() {
        return directiveCategories;
    }

    @Override
    public MenuItem setSelectable(boolean focused) {
        // Writes focused, which isExpanded reads back.
        this.focused = focused;
        return this;
    }

    @Override
    public MenuItem setAction(ActionHost action) {
        this.action = action;
        return this;
    }

    @Override
    public MenuItem setPadding(
            int drawablesLeft,
            int drawablesTop,
            int drawablesRight,
            int drawablesBottom) {
        this.drawablesLeft = drawablesLeft;
        this.drawablesTop = drawablesTop;
        this.drawablesRight = drawablesRight;
        this.drawablesBottom = drawablesBottom;
        return this;
    }

    @Override
    public int getCount() {
        return routeAffinity;
    }

    @Override
    public MenuItem setListener(MenuListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public boolean isExpanded() {
        return focused;
    }

    @Override
    public MenuItem setContentDescription(CharSequence label) {
        // Shares shortLabel with setTitle, so whichever runs last decides what getTitle returns.
        this.shortLabel = label != null ? label : "";
        return this;
    }

    @Override
    public MenuItem setGroupId(int drawable) {
        this.mainDrawable = drawable;
        return this;
    }

    @Override
    public void setFlag(int flag, boolean on) {
        // With flags 0b0101, setFlag(0b0100, false) leaves 0b0001, and setFlag(0b0010, true)
        // leaves 0b0111.
        if (on) {
            flags |= flag;
        } else {
            flags &= ~flag;
        }
    }

    @Override
    public CharSequence getHint() {
        return oneWordLabel;
    }

    @Override
    public MenuItem setVisible(boolean focusable) {
        // Writes focusable, which isVisibleFlag reads back.
        this.focusable = focusable;
        return this;
    }

    @Override
    public void clearState() {
        // Runs each listener synchronously on the caller's thread, passing this item; it changes
        // no field here.
        for (MenuChangeListener listener : changeListeners) {
            listener.onItemChanged(this);
        }
    }

    @Override
    public MenuItem setRole(ItemRole type) {
        this.type = type;
        return this;
    }

    /**
     * True if any bit of the mask is set, not all of them. With flags 0b0001, isFlagSet(0b0011) is
     * true.
     */
    @Override
    public boolean isFlagSet(int flag) {
        return (flag & flags) != 0;
    }

    @Override
    public int getFlags() {
        // Returns contextAffinity, not the flags mask used by setFlag and isFlagSet.
        return contextAffinity;
    }

    @Override
    public ItemRole getRole() {
        return type;
    }

    @Override
    public int getIconRes() {
        // Ignores iconOverride; use getGroupId to get the resource actually in effect.
        return mainDrawable;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public MenuItem setOrder(int priority) {
        this.priority = priority;
        return this;
    }

    @Override
    public int getOrder() {
        return priority;
    }

    /**
     * ORs the bits into contextAffinity and never clears any. Use setIndex to replace
     * the value.
     */
    @Override
    public MenuItem setIconTint(int contextFlags) {
        // With contextAffinity 0b0001, setIconTint(0b0100) leaves 0b0101; repeated calls can only
        // set more bits.
        this.contextAffinity |= contextFlags;
        return this;
    }

    @Override
    public MenuItem setTag(String tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public void setHighlighted(boolean active) {
        // An inactive item makes dismiss return at once, before any listener or action runs.
        this.active = active;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, which requires matching ids.
        return id;
    }

    @Override
    public boolean isCheckable() {
        return checkable;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public boolean isEnabled() {
        // featureEnabled only counts when trigger keys exist: with triggers, enabled true and
        // featureEnabled false gives false; without triggers, the result is just enabled.
        return (triggerKeys != null) ? featureEnabled && enabled : enabled;
    }

    @Override
    public void dismiss() {
        boolean debug = DebugFlags.enabled;

        if (!active) return;

        // The item's own listener wins; otherwise the action runs and the parent is told if it did not handle it.
        if (clickListener != null) {
            clickListener.onItemUpdated(this);
            return;
        }

        boolean actionPerformed = action != null && action.execute();
        // The parent hears of the item only when no listener is set and the action is missing or
        // its execute returns false.
        if (!actionPerformed && (parent != null)) {
            parent.onItemUpdated(this);
        }
    }

    @Override
    public MenuItem addClickListener(MenuListener parent) {
        // Replaces any earlier parent rather than adding to a list; only one parent is kept.
        this.parent = parent;
        return this;
    }

    @Override
    public CharSequence getSummary() {
        return label;
    }

    @Override
    public MenuItem setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    @Override
    public MenuItem setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }


    @Override
    public String toString() {
        // Ids, drawables and contextAffinity are printed as hex; routeAffinity is printed as hex
        // digits without the 0x prefix.
        StringBuilder builder = Log2.newBuilder("[mType=");
        builder.append(type);

        builder.append(", mId=0x");
        builder.append(Integer.toHexString(id));

        builder.append(", mLabel=");
        builder.append(label);
        builder.append(", mShortLabel=");
        builder.append(shortLabel);
        builder.append(", mOneWordLabel=");
        builder.append(oneWordLabel);

        builder.append(", mPriority=");
        builder.append(priority);

        builder.append(", mMainDrawable=0x");
        builder.append(Integer.toHexString(mainDrawable));
        builder.append(", mDrawablesLeft=0x");
        builder.append(Integer.toHexString(drawablesLeft));
        builder.append(", mDrawablesTop=0x");
        builder.append(Integer.toHexString(drawablesTop));
        builder.append(", mDrawablesRight=0x");
        builder.append(Integer.toHexString(drawablesRight));
        builder.append(", mDrawablesBottom=0x");
        builder.append(Integer.toHexString(drawablesBottom));

        builder.append(", mIsCheckable=");
        builder.append(checkable);
        builder.append(", mIsChecked=");
        builder.append(checked);
        builder.append(", mIsFocusable=");
        builder.append(focusable);
        builder.append(", mIsFocused=");
        builder.append(focused);
        builder.append(", mIsEnabled=");
        builder.append(enabled);

        builder.append(", mAction=");
        builder.append(action);
        builder.append(", mClickListener=");
        builder.append(clickListener);

        builder.append(", mRouteAffinity=");
        builder.append(Integer.toHexString(routeAffinity));
        builder.append(", mContextAffinity=0x");
        builder.append(Integer.toHexString(contextAffinity));

        builder.append(", mIsActive=");
        builder.append(active);
        builder.append(", mIsFeatureEnabled=");
        builder.append(featureEnabled);

        if (directiveCategories != null) {
            builder.append(", mDirectiveCategories=(");
            for (MenuKey key : directiveCategories) {
                // Prints each category's label followed by a space, so the list ends with a space
                // before the closing parenthesis.
                builder.append(key.label);
                builder.append(" ");
            }
            builder.append(")");
        }
        if (triggerKeys != null) {
            builder.append(", mTriggerKeys=(");
            for (MenuEntry trigger : triggerKeys) {
                builder.append(trigger);
                builder.append(",");
            }
            // Overwrites the final comma with the closing parenthesis; this relies on the list
            // holding at least one entry, which the constructor guarantees.
            builder.replace(builder.length()-1, builder.length(), ")");
        }

        return builder.append("]").toString();
    }


    @Override
    public MenuItem addChangeListener(MenuChangeListener listener) {
        // Duplicates are ignored by the set; listeners fire only when clearState runs.
        changeListeners.add(listener);

        return this;
    }

    @Override
    public ActionHost getAction() {
        return action;
    }

    @Override
    public String getSubtitle() {
        return key;
    }

    @Override
    public MenuItem setSummary(CharSequence summary) {
        // Writes label, which getSummary reads back; null is stored as "".
        this.label = summary != null ? summary : "";
        return this;
    }

    @Override
    public boolean isVisibleFlag() {
        return focusable;
    }

    public boolean isVisibleTo(int showLayout) {
        // Delegates the check against showLayout to MenuItemUtil.hasFlag, passing this item.
        return MenuItemUtil.hasFlag(this, showLayout);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof, so a subclass instance can compare equal to a MenuItemImpl.
        if (!(o instanceof MenuItemImpl)) return false;

        MenuItemImpl that = (MenuItemImpl) o;

        // Labels are non-null after construction and setters, so they are compared directly;
        // action, listener and category list may be null and are compared null-safely.
        return type.equals(that.type)
                && id == that.id
                && label.equals(that.label)
                && shortLabel.equals(that.shortLabel)
                && oneWordLabel.equals(that.oneWordLabel)

                && checked == that.checked
                && priority == that.priority
                && mainDrawable == that.mainDrawable
                && drawablesLeft == that.drawablesLeft
                && drawablesTop == that.drawablesTop
                && drawablesRight == that.drawablesRight
                && drawablesBottom == that.drawablesBottom

                && enabled == that.enabled
                && focused == that.focused
                && checkable == that.checkable
                && focusable == that.focusable

                && (action != null ? action.equals(that.action) : that.action == null)
                && (clickListener != null ? clickListener.equals(that.clickListener) : that.clickListener == null)
                && routeAffinity == that.routeAffinity
                && contextAffinity == that.contextAffinity
                && NavUtils.equalsNullable(directiveCategories, that.directiveCategories)
                ;
    }
}
