/*
 * Click handler that, on any click, tells the held action menu view to start its move animation
 * with false as the argument.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.sigviewkit.SigActionMenuView;

import app.text.ClickListener;

public final class ActionMenuCloseListener implements ClickListener {
   public final SigActionMenuView menuView;

   @Override
   public final void onClick(View view) {
      this.menuView.startMoveAnimation(false);
   }

   public ActionMenuCloseListener(SigActionMenuView menuView) {
      this.menuView = menuView;
   }
}
