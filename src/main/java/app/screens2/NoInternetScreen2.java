/*
 * Shows a no-internet error dialog with retry and cancel buttons and reacts to the network model's
 * NETWORK_ACTIVE value. restoreState subscribes the network listener and tracks a matching undo
 * action in lifecycleCallbacks, which onDestroy executes before the base teardown.
 * retryIfNetworkActive sends the continue message and refreshes the screen only while the model
 * reports an active network.
 */
package app.screens2;

import android.os.Bundle;

import com.obsatro.navui.appkit.NoInternetConnectionDuringUpdateScreen;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemMobileNetworkObservable;
import com.obsatro.navui.viewkit.NavDialogView;

import unnamed.SearchPanelClickListener;

import app.screens.AppContext;
import app.settings.ModelHolder;
import app.settings.NetworkSetting;
import app.util.Action;
import app.util.CompositeReleasable;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;

public final class NoInternetScreen2 extends AppScreen implements NoInternetConnectionDuringUpdateScreen {
	public final AppContext appContext;
	/**
	 * Collects undo actions registered in restoreState; executed once in onDestroy.
	 */
	public final CompositeReleasable lifecycleCallbacks;
	public SystemMobileNetworkObservable networkObservable;
	public final Model.Listener networkListener;

	public NoInternetScreen2(AppContext appContext) {
		super(appContext, new BaseModel(NavDialogView.DialogAttribute.class));
		this.appContext = appContext;
		this.lifecycleCallbacks = new CompositeReleasable();
		this.networkListener = new NoInternetRetryCallback(this);
	}

	public static final void retryIfNetworkActive(NoInternetScreen2 screen) {
		ModelHolder observable = screen.networkObservable;
		// Needs restoreState to have run, since networkObservable is assigned there; an unset flag
		// reads as false and does nothing.
		if (observable.getModel().getBoolean(NetworkSetting.NETWORK_ACTIVE, false)) {
			screen.sendMessage(com.obsatro.gplay.navapp.nds.R.id.MESSAGE_DIALOG_CONTINUE);
			screen.refresh();
		}
	}

	@Override
	public void restoreState(Bundle savedInstanceState) {
		super.restoreState(savedInstanceState);
		SystemMobileNetworkObservable observable = this.appContext.getSystemPort().getService(SystemMobileNetworkObservable.class);
		this.networkObservable = observable;
		observable.getModel().addModelChangedListener(NetworkSetting.NETWORK_ACTIVE, this.networkListener);
		// Removes the same listener instance that was added, then refreshes the observable.
		this.lifecycleCallbacks.track(new Action() {
			@Override
			public final void execute() {
				ModelHolder current = NoInternetScreen2.this.networkObservable;
				current.getModel().removeModelChangedListener(NetworkSetting.NETWORK_ACTIVE, NoInternetScreen2.this.networkListener);
				ModelHolder released = NoInternetScreen2.this.networkObservable;
				released.refresh();
			}
		});
	}

	@Override
	public ErrorScreenModel createDialogBuilder() {
		ErrorScreenModel model = new ErrorScreenModel(null);
		model.icon = new ThemeDrawableDescriptor(com.obsatro.gplay.navapp.nds.R.attr.mobile_icNoWifi);
		model.title = new ResourceStringDescriptor(com.obsatro.gplay.navapp.nds.R.string.mobile_mapmanagement_no_internet_connection_title);
		model.message = new ResourceStringDescriptor(com.obsatro.gplay.navapp.nds.R.string.mobile_ttc_to_nds_migration_internet_no_internet_text);
		model.buttonText = new ResourceStringDescriptor(com.obsatro.gplay.navapp.nds.R.string.mobile_content_unable_to_download_retrybutton);
		// Retry and cancel share one listener type, told apart by its first argument.
		model.onRetry = new SearchPanelClickListener(0, this);
		model.neutralText = new ResourceStringDescriptor(com.obsatro.gplay.navapp.nds.R.string.mobile_button_cancel);
		model.neutralListener = new SearchPanelClickListener(1, this);
		return model;
	}

	@Override
	public void onDestroy() {
		// Releases the network subscription before the base class tears down.
		this.lifecycleCallbacks.execute();
		super.onDestroy();
	}
}
