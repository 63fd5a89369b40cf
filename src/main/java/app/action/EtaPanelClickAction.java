/*
 * Executing the action reads the ETA panel details from the home view model resolved out of the
 * action parameters and writes back the state's alternate value. At least one parameter is
 * required, otherwise IllegalArgumentException is thrown.
 */
package app.action;

import android.net.Uri;

import com.obsatro.navui.appkit.action.PerformETAPanelClickAction;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavHomeView;

import app.screens.AppContext;

/**
 * Advances the state of the ETA panel.
 */
public class EtaPanelClickAction extends ActionHandlerBase implements PerformETAPanelClickAction {


    public Model model;

    public EtaPanelClickAction(AppContext modelAdapter, Uri uri) {
        super(modelAdapter, uri);
    }

    @Override
    public boolean execute() {
        int paramCount = parameters.size();
        if (paramCount < 1) {
            throw new IllegalArgumentException("Expected at least one parameter, but got none");
        }
        model = homeViewModelKey.resolve(parameters).get();
        NavHomeView.EtaPanelDetails currentState = (NavHomeView.EtaPanelDetails) model.getEnum(NavHomeView.HomeViewAttribute.ETA_PANEL_DETAILS);
        // With no stored panel state the model is left unchanged, yet the action still reports
        // success.
        if (currentState != null) {
            NavHomeView.EtaPanelDetails newState = currentState.alternate();
            model.putEnum(NavHomeView.HomeViewAttribute.ETA_PANEL_DETAILS, newState);
        }

        return true;
    }
}
