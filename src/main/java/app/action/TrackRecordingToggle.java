/*
 * Acts on the controller of the BrareMexScreen kit. It returns true only when the kit is present
 * and has a controller; a missing kit or controller returns false and changes nothing.
 */
package app.action;

import android.net.Uri;

import app.action2.ActionHost;
import app.data.Result2;
import app.braremex.ui.BrareMexController;
import app.braremex.ui.BrareMexScreen;
import app.screens.AppContext;

/**
 * Finishes the controller of the IQ maps screen, resuming it first when it is active.
 */
public class TrackRecordingToggle extends ActionHandlerBase implements ActionHost {
    
    public TrackRecordingToggle(final AppContext appContext, final Uri uri) {
        super(appContext, uri);
    }
    
    @Override
    public boolean execute() {
        Result2 result = this.appContext.getTheme().getKitAsync(BrareMexScreen.class);
        if (result.isPresent()) {
            BrareMexScreen screen = (BrareMexScreen) result.get();
            BrareMexController controller = screen.getController();
            if (controller != null) {
                // An active controller is resumed before it is finished; an inactive one is
                // finished directly.
                if (controller.isActive()) {
                    controller.resume();
                }
                controller.finish();
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
    
}
