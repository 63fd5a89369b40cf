/*
 * Menu contract: an iterable, indexable collection of MenuItem values. It offers adders that take
 * role, id, title, keys and entries, lookup by role and id or by position, removal by position,
 * bulk enabling, listeners and sorted copies. MenuSlot pairs an optional key with an item and
 * derives a sort index from them. MenuKey gives a label with an index, and MenuEntry exposes a
 * string key with a flag.
 */
package d.a.a.route.menu;

import app.screen.NavUtils;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public interface Menu extends Iterable<MenuItem> {
   MenuItem addItem(MenuItem.ItemRole role, int id, int title, List<Menu.MenuKey> keys, List<Menu.MenuEntry> entries);

   MenuItem addKeyedItem(MenuItem.ItemRole role, int id, int title, List<Menu.MenuKey> keys);

   MenuItem addItemWithEntries(MenuItem.ItemRole role, int id, List<Menu.MenuEntry> entries);

   MenuItem addSimpleItem(MenuItem.ItemRole role, int id, int title);

   MenuItem add(MenuItem item);

   void clear();

   boolean isEmpty();

   MenuItem getItem(MenuItem.ItemRole role, int id);

   void setEnabledAll(boolean enabled);

   MenuItem getItemAt(int index);

   @Override
   Iterator<MenuItem> iterator();

   void remove(int index);

   void addListener(MenuListener listener);

   void addChangeListener(MenuChangeListener listener);

   List<MenuItem> sortedCopy(Comparator<MenuItem> comparator);

   public static final class MenuSlot {
      public final MenuItem item;
      public final MenuKey key;

      public MenuSlot(MenuKey key, MenuItem item) {
         this.key = key;
         this.item = item;
      }

      /**
       * The key wins over the item: key index 3 with item order 7 gives 3, a null key uses the
       * item's order, and both null give 0.
       */
      public int getIndex() {
         int index = 0;
         if(this.key != null) {
            index = this.key.index;
         } else if(this.item != null) {
            index = this.item.getOrder();
         }

         return index;
      }
   }

   public static final class MenuKey {
      public final int index;
      public final CharSequence label;

      public MenuKey(CharSequence label, int index) {
         this.label = label;
         this.index = index;
      }

      /**
       * Equality compares only the labels, so keys labelled alike but with different indexes are
       * equal, for example in sets or maps.
       */
      @Override
      public boolean equals(Object obj) {
         if(this == obj) {
            return true;
         } else if(obj == null) {
            return false;
         } else if(MenuKey.class != obj.getClass()) {
            return false;
         } else {
            Menu.MenuKey other = (Menu.MenuKey)obj;
            return NavUtils.equalsNullable(this.label, other.label);
         }
      }

      @Override
      public int hashCode() {
         // Hashes only the label, matching equals: a null label gives 31, otherwise 31 plus the
         // label's hash, which wraps silently on int overflow.
         int result = 31 + (this.label == null?0:this.label.hashCode());
         return result;
      }
   }

   public interface MenuEntry {
      String getKey();

      boolean isFlagged();
   }
}
