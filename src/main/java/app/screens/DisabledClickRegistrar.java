package app.screens;

import app.data.ValueConsumer;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavActionMenuItemView;

import java.util.Objects;

/**
 * When it is given a value, registers the action menu screen's itemClickListener as the item's
 * disabled-click callback. The value itself is ignored.
 */
public final class DisabledClickRegistrar implements ValueConsumer {
    public final ActionMenuScreen screen;
    public final Model model;

    public DisabledClickRegistrar(final ActionMenuScreen screen, final Model model) {
        this.screen = screen;
        this.model = model;
    }

    @Override
    public final void accept(Object uri) {
        // Throws NullPointerException early if the screen is missing.
        Objects.requireNonNull(this.screen);
        this.model.addModelCallback(
                NavActionMenuItemView.ItemField.DISABLED_CLICK_LISTENER, this.screen.itemClickListener);
    }
}
