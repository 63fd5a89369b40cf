/*
 * Contract for one menu entry. It covers identity (id and group), display (icon, title, summary,
 * subtitle, hint, padding, tint and description), state (enabled, visible, checkable, checked,
 * highlighted and bit flags), ordering, listeners, an attached action, and its keys, entries and
 * shortcuts. Most setters return a MenuItem, so calls can be chained. setFlag and setHighlighted
 * return nothing.
 */
package d.a.a.route.menu;

import app.action2.ActionHost;

import java.util.List;

public interface MenuItem {
   int getId();

   int getGroupId();

   MenuItem setGroupId(int groupId);

   int getIconRes();

   MenuItem setIconRes(int iconRes);

   CharSequence getTitle();

   MenuItem setTitle(CharSequence title);

   CharSequence getSummary();

   MenuItem setSummary(CharSequence summary);

   CharSequence getHint();

   boolean isEnabled();

   MenuItem setEnabled(boolean enabled);

   boolean isVisibleFlag();

   MenuItem setVisible(boolean visible);

   boolean isCheckable();

   MenuItem setCheckable(boolean checkable);

   boolean isChecked();

   MenuItem setChecked(boolean checked);

   MenuItem setTag(String tag);

   String getTag();

   MenuItem.ItemRole getRole();

   MenuItem setRole(MenuItem.ItemRole role);

   void dismiss();

   /**
    * Bit set read by MenuItemUtil.hasFlag, which needs every requested bit to be set.
    */
   int getFlags();

   boolean isFlagSet(int flag);

   void setFlag(int flag, boolean set);

   void clearState();

   void setHighlighted(boolean highlighted);

   MenuItem setSubtitle(String subtitle);

   String getSubtitle();

   MenuItem setSubtitleRes(int subtitleRes);

   MenuItem setSelectable(boolean selectable);

   MenuItem setIconTint(int tint);

   MenuItem setIndex(int index);

   MenuItem setOrder(int order);

   int getOrder();

   MenuItem setPadding(int left, int top, int right, int bottom);

   MenuItem setContentDescription(CharSequence description);

   MenuItem setListener(MenuListener listener);

   MenuItem addClickListener(MenuListener listener);

   MenuItem addChangeListener(MenuChangeListener listener);

   boolean isExpanded();

   int getCount();

   MenuListener getListener();

   MenuItem setAction(ActionHost action);

   ActionHost getAction();

   List<Menu.MenuEntry> getEntries();

   List<Menu.MenuKey> getKeys();

   int[] getShortcuts();

   /**
    * Each role carries a fixed int, 0, 1 or 2, equal to its ordinal.
    */
   public static enum ItemRole {
      NONE(0),
      PRIMARY(1),
      NEGATIVE(2);

      public final int value;

      private ItemRole(int value) {
         this.value = value;
      }
   }
}
