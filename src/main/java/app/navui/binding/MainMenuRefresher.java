package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigMainMenuView;

/**
 * Updates the bottom margin of the main menu when the model changes.
 */
public final class MainMenuRefresher implements Model.Listener {

    public final SigMainMenuView view;

    public MainMenuRefresher(final SigMainMenuView view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        // Any model change recomputes the bottom margin.
        view.updateBottomMargin();
    }
}
