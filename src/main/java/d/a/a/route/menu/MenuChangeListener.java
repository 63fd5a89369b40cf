/*
 * Callback told when a menu item changes, extending Model.Callback2.
 */
package d.a.a.route.menu;

import com.obsatro.navui.core.Model;

public interface MenuChangeListener extends Model.Callback2 {
   void onItemChanged(MenuItem item);
}
