/*
 * Keeps the action menu's button margins up to date on each model change, but only while the menu
 * is vertical; a horizontal menu is left as it is.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigActionMenuView;

public final class ActionMenuHideListener implements Model.Listener {
    public final SigActionMenuView menuView;

    public ActionMenuHideListener(SigActionMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public final void onChanged() {
        if (menuView.isVertical()) {
            menuView.updateButtonsMargin();
        }
    }
}
