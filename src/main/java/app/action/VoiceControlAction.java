/*
 * Looks up the BrareMexScreen component and reads its controller's isLocked state. When that state
 * is true, the voice-control settings screen is launched single-top. When the component or
 * controller is missing, or the state is false, an unavailable dialog is posted through the
 * preferences handler. execute returns true in both cases.
 */
package app.action;

import android.content.Intent;
import android.net.Uri;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.VoiceControlSettingsScreen;

import app.action2.ActionHost;
import app.data.Result2;
import app.braremex.ui.BrareMexController;
import app.braremex.ui.BrareMexScreen;
import app.reporting.SettingsProvider;
import app.screen.SystemHandler;
import app.screens.AppContext;
import app.task2.TaskHandle;
import app.ui.dialog.DialogBuilder;
import app.util.ActionStats;
import app.util.AnalyticsEvent;

public class VoiceControlAction extends ActionHandlerBase implements ActionHost, TaskHandle.TaskProgressListener {
    /**
     * Builds and shows the unavailable dialog once the posted runnable runs; the dialog can be
     * cancelled, and its OK button is given the action itself as listener.
     */
    public class AsrUnavailableDialog implements Runnable {
        private AsrUnavailableDialog() {
        }

        @Override
        public void run() {
            String message = VoiceControlAction.this.appContext.getSystemPort().getContext().getString(R.string.navui_asr_currently_unavailable);
            // The settings view model supplies the builder, which is cast to DialogBuilder.
            DialogBuilder dialog = (DialogBuilder) VoiceControlAction.this.appContext.getSystemPort().getViewModel(SettingsProvider.class).getSettings();
            dialog.setMessage(message);
            dialog.setPositiveButton(R.string.navui_button_ok, VoiceControlAction.this);
            dialog.cancelable = true;
            dialog.show();
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.ASR_CURRENTLY_UNAVAILABLE_DIALOG);
            }
        }
    }

    public VoiceControlAction(AppContext appContext, Uri uri) {
        super(appContext, uri);
    }

    @Override
    public boolean execute() {
        boolean locked;
        BrareMexController controller;
        Result2 findComponent = this.appContext.getTheme().getKitAsync(BrareMexScreen.class);
        // A missing component or a null controller counts as not locked.
        if (!findComponent.isPresent() || (controller = ((BrareMexScreen) findComponent.get()).getController()) == null) {
            locked = false;
        } else {
            locked = controller.isLocked();
        }
        if (locked) {
            Intent intent = new Intent(VoiceControlSettingsScreen.class.getSimpleName());
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            launchIntent(intent);
        } else {
            ((SystemHandler) this.appContext.getSystemPort().getPreferences()).post(new AsrUnavailableDialog());
        }
        return true;
    }

    @Override
    public void onTaskProgress(TaskHandle taskHandle, int i) {
        // The action is the listener passed to the dialog's OK button; any progress report it
        // receives cancels the handle that came with it.
        taskHandle.cancel();
    }
}
