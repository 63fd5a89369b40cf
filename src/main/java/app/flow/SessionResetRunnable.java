package app.flow;

import m0.a.g0.a;

public final class SessionResetRunnable implements a {
    public final VoiceCheckManager presenter;

    public SessionResetRunnable(VoiceCheckManager voiceCheckManager) {
        this.presenter = voiceCheckManager;
    }

    @Override
    public final void run() {
        VoiceCheckManager.finishVoiceCheck(this.presenter);
    }
}
