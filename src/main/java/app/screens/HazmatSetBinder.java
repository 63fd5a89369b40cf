/*
 * Model listener that, on every change, copies the HAZMAT_SET value of the screen's model3 into
 * the screen's hazmatSet field.
 */
package app.screens;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavHazmatView;

import java.util.EnumSet;

public final class HazmatSetBinder implements Model.Listener {
    public final HazmatScreenImpl screen;

    public HazmatSetBinder(HazmatScreenImpl screen) {
        this.screen = screen;
    }

    @Override
    public final void onChanged() {
        HazmatScreenImpl screen = this.screen;
        screen.hazmatSet = (EnumSet) screen.model3.getObject(NavHazmatView.HazmatAttribute.HAZMAT_SET);
    }
}
