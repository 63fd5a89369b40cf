package app.flow;

public final class VoiceCheckErrorHandler<T> implements m0.a.g0.f {
    public final VoiceCheckManager presenter;

    public VoiceCheckErrorHandler(VoiceCheckManager voiceCheckManager) {
        this.presenter = voiceCheckManager;
    }

    @Override
    public void e(Object obj) {
        VoiceCheckManager.finishVoiceCheck(this.presenter);
    }
}
