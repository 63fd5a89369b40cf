package app.action;

import android.net.Uri;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.action.ShowLoadingMapsListUiAction;

import app.reporting.SettingsProvider;
import app.ui.dialog.DialogBuilder;
import app.screens.AppContext;
import app.settings.NavigationHost;
import app.task2.TaskHandle;

/**
 * Responsible to continuously display a loading maps dialog.
 *
 */
public class ShowLoadingMapsAction extends ActionHandlerBase implements ShowLoadingMapsListUiAction {

    /** The system port object */
    public final NavigationHost systemPort;

    /** The resulting task. */
    public TaskHandle result;

    public ShowLoadingMapsAction(final AppContext appContext, final Uri uri) {
        super(appContext, uri);
        systemPort = appContext.getSystemPort();
    }

    /**
     * Returns the result of this action as soon as it is available.
     *
     * @return the result of this action as soon as it is available.
     */
    @Override
    public Object getContent() {
        return result;
    }

    /**
     * Executes the action
     *
     * @return true if successfully executed
     */
    @Override
    public boolean execute() {
        // Get dialog text
        final String loadingText = systemPort.getContext().getString(R.string.navui_loadingmaps);

        // Cancellable is false, show spinner is true; a dialog without buttons stays until dismissed
        final DialogBuilder builder = (DialogBuilder) systemPort.getViewModel(SettingsProvider.class).getSettings();
        builder.cancelable = false;
        builder.showProgress = true;
        builder.setMessage(loadingText);
        result = builder.show();

        return true;
    }
}
