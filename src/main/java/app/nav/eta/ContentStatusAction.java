/*
 * Asks the VoiceService kit, taken from the app context's theme, to schedule an update and
 * notifies this action's observers once the service reports it is done. execute starts the request
 * with this object as the callback and returns true. Only onDone notifies observers; onError2 and
 * onCancel notify no one.
 */
package app.nav.eta;

import android.net.Uri;

import app.action2.ActionHost;
import app.core.model.VoiceService;
import app.request.error.StorageError;
import app.screens.AppContext;
import app.action.ObservableRouteAction;
import app.util.DebugFlags;

/**
 * Requests an update from the {@link #statusManager} instance
 * and {@link #notifyObservers() notifies its observers}
 * when the update is done.
 *
 */
public class ContentStatusAction extends ObservableRouteAction implements ActionHost, VoiceService.Callback2<Void, StorageError> {

    public VoiceService statusManager;

	public ContentStatusAction(AppContext appContext, Uri definition) {
        super(appContext, definition);
        // The service is fetched once, when the action is built, so every execute call goes to the
        // same instance.
        this.statusManager = appContext.getTheme().getKit(VoiceService.class);
    }
    
    @Override
    public void onDone(Void result) {
        notifyObservers();
    }

    @Override
    public void onError2(ErrorInfo<StorageError> errorInfo) {
        if (DebugFlags.DEBUG_ERRORS) {
            errorInfo.getErrorCode().name();
        }
    }

    @Override
    public void onCancel() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
    }

    @Override
    public boolean execute() {
        statusManager.scheduleUpdate(false, this);
        return true;
    }
}
