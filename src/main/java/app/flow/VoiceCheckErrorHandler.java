/*
 * RxJava consumer that ignores the received value and shows the no-voice-installed toast through
 * the voice check manager.
 */
package app.flow;

public final class VoiceCheckErrorHandler<T> implements io.reactivex.functions.Consumer {
    public final VoiceCheckManager presenter;

    public VoiceCheckErrorHandler(VoiceCheckManager voiceCheckManager) {
        this.presenter = voiceCheckManager;
    }

    @Override
    public void accept(Object obj) {
        VoiceCheckManager.showNoVoiceInstalledToast(this.presenter);
    }
}
