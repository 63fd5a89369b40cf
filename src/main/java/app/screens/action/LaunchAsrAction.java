package app.screens.action;

import android.net.Uri;

import app.action.ActionHandlerBase;
import app.braremex.ui.BrareMexController;
import app.braremex.ui.BrareMexScreen;
import app.data.Result2;
import app.screens.AppContext;

/**
 * Starts a voice control (ASR) session through the voice-control kit; the counterpart of
 * "StopAsr" (StopNavigationHandler), which closes it.
 */
public class LaunchAsrAction extends ActionHandlerBase
        implements com.obsatro.navui.appkit.action.LaunchAsrAction {

    public LaunchAsrAction(final AppContext context, final Uri uri) {
        super(context, uri);
    }

    /**
     * @return false when the voice-control kit or its controller is missing, or voice control
     *         cannot be used now.
     */
    @Override
    public boolean execute() {
        final Result2<BrareMexScreen> kit = appContext.getTheme().getKitAsync(BrareMexScreen.class);
        if (!kit.isPresent()) {
            return false;
        }
        final BrareMexController controller = kit.get().getController();
        if (controller == null || !controller.isLocked()) {
            return false;
        }
        controller.show();
        return true;
    }
}
