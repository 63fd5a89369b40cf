/*
 * Dialog screen with a fixed title, a message chosen by the caller and an OK button, with the back
 * and map buttons hidden. restoreState fills the dialog model and registers a ClickDelegate as the
 * neutral-button listener. onDestroy removes that same instance, which is why it is kept in a
 * final field.
 */
package app.screens;

import android.os.Bundle;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.LegalRestrictionRelaxedScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavDialogView;

import d.a.a.route.viewstate.ViewState;
import route.overview.ButtonModes;
import app.text.ClickListener;

public class LegalRestrictionRelaxedDialog extends ScreenBase<NavDialogView, NavDialogView.DialogAttribute> implements LegalRestrictionRelaxedScreen {
    public final ClickListener neutralButtonListener;

    public LegalRestrictionRelaxedDialog(AppContext screenContext) {
        super(screenContext, NavDialogView.class, NavDialogView.DialogAttribute.class);
        this.neutralButtonListener = new ClickDelegate(this);
    }

    @Override
    public void addOption(ViewState viewState) {
        // The casts require the passed view state to be a ButtonModes; both buttons are set to
        // GONE.
        ViewState.State gone = ViewState.State.GONE;
        ((ButtonModes) viewState).backButtonMode = gone;
        ((ButtonModes) viewState).mapButtonMode = gone;
    }

    @Override
    public void restoreState(Bundle savedState) {
        super.restoreState(savedState);
        Model<NavDialogView.DialogAttribute> model = this.model3;
        model.putStringResource(NavDialogView.DialogAttribute.TITLE, R.string.navui_routerelaxednotification_details_title);
        Bundle arguments = this.getArguments();
        // The message resource id is read from the DESCRIPTION_MESSAGE_ID argument; getInt yields
        // 0 when the key is absent, and the arguments bundle must not be null.
        model.putStringResource(NavDialogView.DialogAttribute.MESSAGE, arguments.getInt("DESCRIPTION_MESSAGE_ID"));
        model.putStringResource(NavDialogView.DialogAttribute.NEUTRAL_BUTTON_TEXT, R.string.navui_button_ok);
        model.addModelCallback(NavDialogView.DialogAttribute.NEUTRAL_BUTTON_CLICK_LISTENER, this.neutralButtonListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed only after super.onDestroy has run.
        this.model3.removeModelCallback(NavDialogView.DialogAttribute.NEUTRAL_BUTTON_CLICK_LISTENER, this.neutralButtonListener);
    }
}
