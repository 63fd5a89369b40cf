/*
 * Sets the next-focus targets of the chrome container's back and map buttons to opposite bounds,
 * and swaps them depending on whether the container is visible.
 */
package app.navui.binding;

import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.sigviewkit.SigChromeContainerView;

public final class NextFocusUpdater implements Runnable {
    public final SigChromeContainerView view;

    public NextFocusUpdater(SigChromeContainerView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // Visible: back moves focus to the bottom bounds and map to the top bounds; hidden: the
        // other way round.
        this.view.backButton.getModel().putObject(NavButton.ButtonProperty.NEXT_FOCUS,
            this.view.isVisible() ? this.view.bottomBounds : this.view.topBounds);
        this.view.mapButton.getModel().putObject(NavButton.ButtonProperty.NEXT_FOCUS,
            this.view.isVisible() ? this.view.topBounds : this.view.bottomBounds);
    }
}
