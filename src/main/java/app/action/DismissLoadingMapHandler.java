package app.action;

import android.net.Uri;

import com.obsatro.navui.appkit.action.DismissLoadingMapUiAction;

import app.screens.AppContext;
import app.task2.TaskHandle;

/**
 * The Class DismissLoadingMapHandler.
 *
 */
public class DismissLoadingMapHandler extends ActionHandlerBase implements
        DismissLoadingMapUiAction {

    public TaskHandle loadingDialog;

    /**
     * Instantiates a new dismiss loading map handler.
     *
     * @param appContext the app context
     * @param uri the uri
     */
    public DismissLoadingMapHandler(final AppContext appContext, final Uri uri) {
        super(appContext, uri);
    }

    @Override
    public boolean execute() {
        // Returns false when no dialog handle is stored; a handle is cancelled only once and then
        // cleared.
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
            return true;
        }
        return false;
    }

    @Override
    public void dismiss(Object dialog) {
        try {
            // A value that is not a TaskHandle throws ClassCastException, which is caught so the
            // old handle is kept.
            loadingDialog = ((TaskHandle) dialog);
        } catch (Exception e) {
            // not a dialog handle, nothing to keep
        }
    }
}
