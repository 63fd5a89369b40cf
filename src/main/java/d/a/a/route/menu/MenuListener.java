/*
 * Callback told when a menu item updates, extending Model.Callback2.
 */
package d.a.a.route.menu;

import com.obsatro.navui.core.Model;

public interface MenuListener extends Model.Callback2 {
   void onItemUpdated(MenuItem item);
}
