/*
 * Serializable mapper that returns the incoming button position unchanged unless the owning
 * alternative-routes screen holds a stored toggle index, in which case that index picks the
 * position.
 */
package app.screens;

import com.obsatro.navui.controlport.NavCombinedButton;

import app.data.Mapper;

import java.io.Serializable;

public final class ButtonModeMapper implements Mapper, Serializable {
    public final AlternativeRoutesScreen owner;

    @Override
    public final Object apply(Object object) {
        NavCombinedButton.Position2 position = (NavCombinedButton.Position2) object;
        // -1 means no stored index; otherwise the index is used as an ordinal, so 0 picks the
        // first Position2 constant.
        if (this.owner.toggleButtonValue != -1) {
            position = NavCombinedButton.Position2.values()[this.owner.toggleButtonValue];
        }
        return position;
    }

    public ButtonModeMapper(AlternativeRoutesScreen alternativeRoutesScreen) {
        this.owner = alternativeRoutesScreen;
    }
}
