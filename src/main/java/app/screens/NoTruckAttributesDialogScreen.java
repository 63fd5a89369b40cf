/*
 * Builds a critical warning dialog whose message says no truck attributes are available, with an
 * OK neutral button handled by ActionClickListener3. The screen always reports itself active and
 * hides the back and map buttons in the view state it is given.
 */
package app.screens;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.NoTruckAttributesAvailableScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavDialogView;

import d.a.a.route.viewstate.ViewState;
import route.overview.ButtonModes;

public class NoTruckAttributesDialogScreen extends
        ScreenBase<NavDialogView, NavDialogView.DialogAttribute> implements
        NoTruckAttributesAvailableScreen {

    public NoTruckAttributesDialogScreen(final AppContext context) {
        super(context, NavDialogView.class, NavDialogView.DialogAttribute.class);

        final Model<NavDialogView.DialogAttribute> model = this.model3;
        model.putEnum(NavDialogView.DialogAttribute.TYPE, NavDialogView.DialogType.CRITICAL);
        model.putStringResource(NavDialogView.DialogAttribute.TITLE,
                R.string.navui_general_warning);
        model.putStringResource(NavDialogView.DialogAttribute.MESSAGE,
                R.string.navui_vehicle_no_truck_attributes_available);
        model.putStringResource(NavDialogView.DialogAttribute.NEUTRAL_BUTTON_TEXT,
                R.string.navui_button_ok);
        // Only the neutral button gets text and a listener; no other dialog button is configured
        // here.
        model.addModelCallback(NavDialogView.DialogAttribute.NEUTRAL_BUTTON_CLICK_LISTENER,
               new ActionClickListener3(this));

    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void addOption(ViewState viewState) {
        // The cast requires the ViewState to be a ButtonModes; any other kind throws
        // ClassCastException.
        final ViewState.State gone = ViewState.State.GONE;
        ((ButtonModes) viewState).backButtonMode = gone;
        ((ButtonModes) viewState).mapButtonMode = gone;
    }
}
