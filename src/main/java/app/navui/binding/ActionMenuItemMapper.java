/*
 * Maps an action menu item view to a focusable wrapper around its underlying Android view, using
 * one shared stateless instance.
 */
package app.navui.binding;

import com.obsatro.navui.viewkit.NavActionMenuItemView;

import app.data.Mapper;
import app.focus.FocusableViewWrapper;

import java.io.Serializable;

public final class ActionMenuItemMapper implements Mapper, Serializable {

    public static final ActionMenuItemMapper INSTANCE = new ActionMenuItemMapper();

    @Override
    public final Object apply(final Object it) {
        // Any input that is not a NavActionMenuItemView makes this cast throw a
        // ClassCastException.
        final NavActionMenuItemView item = (NavActionMenuItemView) it;
        return new FocusableViewWrapper(item.getView());
    }
}
