/*
 * Keeps the action menu's edit mode in step with its model by calling updateEditMode on every
 * change notification.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigActionMenuView;

public final class ActionMenuRefresher implements Model.Listener {
   public final SigActionMenuView actionMenu;

   @Override
   public final void onChanged() {
      // The menu is captured at construction, so each notification refreshes the same view.
      SigActionMenuView actionMenu = this.actionMenu;
      int defaultIndex = SigActionMenuView.DEFAULT_INDEX;
      actionMenu.updateEditMode();
   }

   public ActionMenuRefresher(SigActionMenuView actionMenu) {
      this.actionMenu = actionMenu;
   }
}
