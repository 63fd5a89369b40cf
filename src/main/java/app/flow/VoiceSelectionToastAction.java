/*
 * Dismiss handler that opens the voice selection screen through the screen host and then closes
 * the toast.
 */
package app.flow;

import android.content.Intent;

import com.obsatro.navui.appkit.VoiceSelectionScreen;

import app.dialog.Dialog;
import app.reporting.ScreenHost;

public final class VoiceSelectionToastAction implements Dialog.DismissListener {
    public final VoiceCheckManager presenter;

    public VoiceSelectionToastAction(VoiceCheckManager voiceCheckManager) {
        this.presenter = voiceCheckManager;
    }

    @Override
    public final void onDismiss(Dialog dialog) {
        VoiceCheckManager voiceCheckManager = this.presenter;
        // The screen is addressed by an intent action equal to the screen class's simple name, not
        // by an explicit component.
        Intent intent = new Intent(VoiceSelectionScreen.class.getSimpleName());
        voiceCheckManager.systemPort.getViewModel(ScreenHost.class).startIntent(intent);
        dialog.cancel();
    }
}
