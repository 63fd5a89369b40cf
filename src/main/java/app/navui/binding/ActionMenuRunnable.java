package app.navui.binding;

import com.obsatro.navui.sigviewkit.SigActionMenuView;

/**
 * Updates the page buttons of the {@link SigActionMenuView action menu view}.
 */
public final class ActionMenuRunnable implements Runnable {
    public final SigActionMenuView menuView;

    @Override
    public final void run() {
        // Recomputes the page buttons from the menu's current state.
        SigActionMenuView menuView = this.menuView;

        final int currentId = SigActionMenuView.DEFAULT_INDEX;
        menuView.updatePageButtons();
    }

    public ActionMenuRunnable(SigActionMenuView menuView) {
        this.menuView = menuView;
    }
}
