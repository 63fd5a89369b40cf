/*
 * Shows a non-cancelable progress dialog saying that maps for a chosen item are loading. show must
 * be called with that item before execute; without it, execute returns false and displays nothing.
 * The dialog handle returned by the builder is kept and exposed through getContent. That handle is
 * null until a successful execute.
 */
package app.action;

import android.net.Uri;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.action.ShowLoadingMapUiAction;

import app.core.TaskContext.LicenseStatus.LicenseInfo;
import app.reporting.SettingsProvider;
import app.screens.AppContext;
import app.settings.NavigationHost;
import app.task2.TaskHandle;
import app.ui.dialog.DialogBuilder;

public class LoadingMapUiAction extends ActionHandlerBase implements ShowLoadingMapUiAction {

    public LicenseInfo selectedPlace;
    public final NavigationHost services;
    public TaskHandle result;

    public LoadingMapUiAction(AppContext initializer, Uri uri) {
        super(initializer, uri);
        services = initializer.getNavigationHost();
    }

    @Override
    public Object getContent() {
        return result;
    }

    @Override
    public void show(final LicenseInfo selectedPlace) {
        this.selectedPlace = selectedPlace;
    }

    @Override
    public boolean execute() {
        if (selectedPlace == null) {
            return false;
        }

        // The item's name is formatted into the localized "maps loading" string.
        final String message = services.getContext().getResources().getString(R.string.navui_mapsloading, selectedPlace.getName());
        // The dialog builder comes from the settings object of the SettingsProvider view model;
        // its flags are set before setMessage and show.
        final DialogBuilder dialog = (DialogBuilder) services.getViewModel(SettingsProvider.class).getSettings();
        dialog.cancelable = false;
        dialog.critical = false;
        dialog.showProgress = true;
        dialog.setMessage(message);
        result = dialog.show();
        return true;
    }
}
