/*
 * Overrides the ToggleSettingHandler getters to provide a restart confirmation dialog. The getters
 * return the message, the confirm action label, the "not now" dismiss label and a progress
 * listener. Each text comes from a string resource, and each getter returns a new object on every
 * call.
 */
package app.action;

import android.net.Uri;

import com.obsatro.gplay.navapp.nds.R;

import app.action2.ActionHost;
import app.task2.TaskHandle;
import app.screens.AppContext;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;

public class RestartFeatureToggleAction extends ToggleSettingHandler implements ActionHost {

	/**
	 * @param appContext current application context
	 * @param uri the action identifier
	 */
	public RestartFeatureToggleAction(AppContext appContext, Uri uri) {
		super(appContext, uri);
	}

	@Override
	public StringDescriptor getDestinationRoute() {
		// The "not now" label, shared with the force-close dialog.
		return new ResourceStringDescriptor(R.string.navui_button_not_now);
	}

	@Override
	public StringDescriptor getOriginRoute() {
		return new ResourceStringDescriptor(R.string.navui_restart_feature_toggle_dialog_message);
	}

	@Override
	public TaskHandle.TaskProgressListener getRouteOptions() {
		// Each call creates a new NavigationModeListener holding this action.
		return new NavigationModeListener(this);
	}

	@Override
	public StringDescriptor getCurrentRoute() {
		return new ResourceStringDescriptor(R.string.navui_restart_feature_toggle_dialog_action);
	}

}
