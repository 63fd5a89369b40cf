/*
 * Receives the main menu's bottom bar widget and gives it a filtered model built on the main
 * menu's model. Through it, the bar's volume, voice instruction, mute, slider and focus mode keys
 * are linked to the menu keys with the same names. The bar is driven entirely by this filtered
 * model, not by its own copy of the values.
 */
package app.navui.binding;

import app.data.ValueConsumer;

import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.sigviewkit.SigMainMenuView;
import com.obsatro.navui.viewkit.NavMainMenuBottomBarView;
import com.obsatro.navui.viewkit.NavMainMenuView;

public final class MainMenuBottomBarBinder implements ValueConsumer {
    public final SigMainMenuView view;

    public MainMenuBottomBarBinder(SigMainMenuView view) {
        this.view = view;
    }

    /**
     * The argument is cast to NavMainMenuBottomBarView, so this consumer must only receive that
     * widget type. Each addFilter pair puts the bar key first and the menu key it follows second.
     * The calls chain, and the result of the last call is the model given to setModel. A new
     * bottom bar key needs its own pair here; otherwise it is linked to no menu key.
     */
    @Override
    public final void accept(Object o) {
        ((NavMainMenuBottomBarView) o).setModel(FilterModel.create(view.model, NavMainMenuBottomBarView.BottomBarKey.class)
            .addFilter(NavMainMenuBottomBarView.BottomBarKey.VOLUME_CHANGE_LISTENER,
                NavMainMenuView.MainMenuKey.VOLUME_CHANGE_LISTENER)
            .addFilter(NavMainMenuBottomBarView.BottomBarKey.VOLUME_PROGRESS_UNIT,
                NavMainMenuView.MainMenuKey.VOLUME_PROGRESS_UNIT)
            .addFilter(NavMainMenuBottomBarView.BottomBarKey.CURRENT_VOLUME_LEVEL,
                NavMainMenuView.MainMenuKey.CURRENT_VOLUME_LEVEL)
            .addFilter(NavMainMenuBottomBarView.BottomBarKey.VOICE_INSTRUCTION_MODE_SWITCH_BUTTON_STATE,
                NavMainMenuView.MainMenuKey.VOICE_INSTRUCTION_MODE_SWITCH_BUTTON_STATE)
            .addFilter(NavMainMenuBottomBarView.BottomBarKey.VOICE_INSTRUCTION_LISTENER,
                NavMainMenuView.MainMenuKey.VOICE_INSTRUCTION_LISTENER)
            .addFilter(NavMainMenuBottomBarView.BottomBarKey.VOLUME_MUTE_SWITCH_BUTTON_STATE,
                NavMainMenuView.MainMenuKey.VOLUME_MUTE_SWITCH_BUTTON_STATE)
            .addFilter(NavMainMenuBottomBarView.BottomBarKey.VOLUME_MUTE_LISTENER,
                NavMainMenuView.MainMenuKey.VOLUME_MUTE_LISTENER)
            .addFilter(NavMainMenuBottomBarView.BottomBarKey.VOLUME_MUTE_ICON_VISIBILITY,
                NavMainMenuView.MainMenuKey.VOLUME_MUTE_ICON_VISIBILITY)
            .addFilter(NavMainMenuBottomBarView.BottomBarKey.VOLUME_SLIDER_VISIBILITY,
                NavMainMenuView.MainMenuKey.VOLUME_SLIDER_VISIBILITY)
            .addFilter(NavMainMenuBottomBarView.BottomBarKey.VOLUME_SLIDER_ENABLED,
                NavMainMenuView.MainMenuKey.VOLUME_SLIDER_ENABLED)
            .addFilter(NavMainMenuBottomBarView.BottomBarKey.FOCUS_MODE,
                NavMainMenuView.MainMenuKey.FOCUS_MODE));
    }
}
