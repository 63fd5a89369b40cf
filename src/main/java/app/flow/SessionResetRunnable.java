/*
 * RxJava completion action that shows the no-voice-installed toast through the voice check
 * manager's static helper.
 */
package app.flow;

import io.reactivex.functions.Action;

public final class SessionResetRunnable implements Action {
    public final VoiceCheckManager presenter;

    public SessionResetRunnable(VoiceCheckManager voiceCheckManager) {
        this.presenter = voiceCheckManager;
    }

    @Override
    public final void run() {
        VoiceCheckManager.showNoVoiceInstalledToast(this.presenter);
    }
}
