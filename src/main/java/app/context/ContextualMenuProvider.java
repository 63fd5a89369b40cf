/*
 * Supplies, for each MenuAction of a contextual menu, its title, its icon as a descriptor or as a
 * resource id, and whether the action is available.
 */
package app.context;

import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;

public interface ContextualMenuProvider {

    enum MenuAction {
        SHOW_ON_MAP,
        ADD_CROSSING,
        DRIVE_HERE,
        SET_HOME,
        TRAVEL_VIA,
        ADD_STOP,
        ADD_FAVORITE,
        SET_THRILL_DESTINATION,
        SET_WORK,
        UPDATE
    }


    StringDescriptor getTitle(MenuAction menuAction);
    DrawableDescriptor getIcon(MenuAction menuAction);

    int getIconResId(MenuAction menuAction);

    boolean isAvailable(MenuAction menuAction);
}
