/*
 * Wait screen whose options come from arguments read in createView. These options are back and map
 * button visibility, back behaviour and background transparency. addOption turns the two button
 * flags into DEFAULT or GONE states, and isActive returns the stored back-behaviour flag.
 */
package app.screens2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.navui.appkit.WaitScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavWaitView;

import app.context.FlowType;
import d.a.a.route.viewstate.ViewState;
import app.screens.AppContext;
import route.overview.ButtonModes;
import app.util.DebugFlags;

public class WaitScreenImpl extends BaseUaScreen implements WaitScreen {
    public Context viewContext;
    public NavWaitView waitView;
    public Model<NavWaitView.WaitProperty> waitModel;
    /**
     * Changes only when the arguments contain "flow-mode"; otherwise the transparent background is
     * never written to the model.
     */
    public FlowType flowMode = FlowType.SETTINGS_FLOW;
    public boolean showBackButton = true;
    public boolean showMapButton = true;
    public boolean disableBackBehaviour = false;

    public WaitScreenImpl(AppContext appContext) {
        super(appContext);
    }

    @Override
    public void addOption(ViewState viewState) {
        super.addOption(viewState);
        ViewState.State state = ViewState.State.DEFAULT;
        ViewState.State state2 = ViewState.State.GONE;
        ButtonModes buttonModes = (ButtonModes) viewState;
        // The flags are read in createView. If addOption runs before that, both buttons use their
        // default of true and show as DEFAULT.
        if (this.showBackButton) {
            buttonModes.backButtonMode = state;
        } else {
            buttonModes.backButtonMode = state2;
        }
        if (this.showMapButton) {
            buttonModes.mapButtonMode = state;
        } else {
            buttonModes.mapButtonMode = state2;
        }
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        boolean debugOn = DebugFlags.ON;
        this.viewContext = viewGroup.getContext();
        this.waitView = this.host.getTrafficPort().createWidget(NavWaitView.class, this.viewContext, null);
        this.waitModel = this.waitView.getModel();
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.showBackButton = arguments.getBoolean("show-back-button", true);
            this.showMapButton = arguments.getBoolean("show-map-button", true);
            // Missing keys keep the defaults: both buttons shown, back behaviour not disabled.
            this.disableBackBehaviour = arguments.getBoolean("disable-back-behaviour", false);
            if (arguments.containsKey("flow-mode")) {
                this.flowMode = (FlowType) arguments.getSerializable("flow-mode");
                // Transparent only for SETTINGS_FLOW; any other flow mode stores false.
                this.waitModel.putBoolean(NavWaitView.WaitProperty.TRANSPARENT_BACKGROUND, this.flowMode == FlowType.SETTINGS_FLOW);
            }
        }
        return this.waitView.getView();
    }

    @Override
    public boolean isActive() {
        // Returns false unless the "disable-back-behaviour" argument was true.
        return this.disableBackBehaviour;
    }
}
