/*
 * Consumer that receives a main menu's custom panel as the value and sets its visibility. If the
 * flag given at construction is true, the panel is made GONE. Otherwise the panel follows the
 * model's CUSTOM_PANEL_VISIBILITY: VISIBLE maps to View.VISIBLE and every other value, null
 * included, maps to View.INVISIBLE.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.sigviewkit.SigMainMenuView;
import com.obsatro.navui.viewkit.NavCustomPanelView;
import com.obsatro.navui.viewkit.NavMainMenuView;

import app.data.ValueConsumer;
import app.navview.Visibility2;
import app.screen.NavUtils;

import java.util.Objects;

public final class MainMenuPanelConsumer implements ValueConsumer {

    public final SigMainMenuView view;
    public final boolean customPanelVisible;


    /**
     * Constructs a new {@link app.navui.binding.MainMenuPanelConsumer} instance.
     */
    public MainMenuPanelConsumer(SigMainMenuView self, boolean customPanelVisible) {
        this.view = self;
        this.customPanelVisible = customPanelVisible;
    }

    @Override
    public void accept(Object value) {
        SigMainMenuView self = this.view;
        boolean customPanelVisible = this.customPanelVisible;
        NavCustomPanelView panel = (NavCustomPanelView) value;
        // A null menu view throws here, before the panel is touched.
        Objects.requireNonNull(self);
        if (customPanelVisible) {
            NavUtils.setVisibilityIfChanged(panel.getView(), View.GONE);
        } else {
            // Follow the visibility requested by the model.
            Visibility2 visibility = (Visibility2) self.model
                    .getEnum(NavMainMenuView.MainMenuKey.CUSTOM_PANEL_VISIBILITY);

            // INVISIBLE, unlike GONE, keeps the panel's layout space reserved while it is hidden.
            NavUtils.setVisibilityIfChanged(panel.getView(),
                    visibility == Visibility2.VISIBLE ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
