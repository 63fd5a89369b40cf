/*
 * Manages toasts shown over a MapScreen and pauses the screen's controller while a persistent
 * message is up. showToast replaces any active toast with a cancelable, transient one.
 * setToastVisible(true) replaces it with a non-cancelable, non-transient toast for the
 * constructor's messageId and stops the controller. setToastVisible(false) cancels the toast and
 * restarts the controller. activeToast holds the one toast this class last showed.
 */
package app.flow;

import app.dialog.Dialog;
import app.kit.NavAppContext;
import app.reporting.SuggestionController;
import app.screens2.MapScreen;
import app.util.DebugFlags;

public class VoiceProgressController {

    public Dialog activeToast;
    public final int messageId;
    public final MapScreen context;
    public final SuggestionController toastComponent;
    /**
     * True only while this class has stopped the controller, so stop and start calls pair up even
     * when setToastVisible repeats the same value.
     */
    public boolean voiceActive = false;

    public VoiceProgressController(MapScreen context, int messageId) {
        this.context = context;
        this.messageId = messageId;
        this.toastComponent = context.getSystemPort().getViewModel(SuggestionController.class);
    }

    public void showToast(int messageId) {
        Dialog previous = this.activeToast;
        if (previous != null) {
            previous.cancel();
        }
        Dialog toast = this.toastComponent.getSnapshot().setMessage(messageId).setCancelable(true).setTransientMode(true).setTag(NavAppContext.LOCK).build();
        this.activeToast = toast;
        toast.show();
    }

    public void setToastVisible(boolean isVisible) {
        boolean debugUi = DebugFlags.DEBUG_UI;
        if (isVisible) {
            Dialog dialog = this.activeToast;
            if (dialog != null) {
                dialog.cancel();
                this.activeToast = null;
            }
            Dialog toast = this.toastComponent.getSnapshot().setMessage(this.messageId).setCancelable(false).setTransientMode(false).setTag(NavAppContext.LOCK).build();
            this.activeToast = toast;
            toast.show();
            // The controller is stopped only on the first visible call; repeated true calls just
            // replace the toast.
            if (!this.voiceActive) {
                this.context.getController().stop();
                this.voiceActive = true;
                return;
            }
            return;
        }
        Dialog activeToast = this.activeToast;
        if (activeToast != null) {
            activeToast.cancel();
            this.activeToast = null;
        }
        // Start is called only if this class stopped the controller, so hiding twice does not
        // start it twice.
        if (this.voiceActive) {
            this.context.getController().start();
            this.voiceActive = false;
        }
    }
}
