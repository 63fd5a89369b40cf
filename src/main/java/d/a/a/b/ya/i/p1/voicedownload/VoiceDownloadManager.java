/*
 * Records the active voice download session in a settings store and turns transfer results into
 * VoiceDownloadListener calls. Each DownloadCallback carries one voiceData string and its
 * listener. When its transfer is cancelled, finishes or fails, it first writes -1 as the session
 * id through publishDownloadSession. It then calls onComplete, onSuccess or onError with that
 * string. Progress updates through onResult are accepted and ignored.
 */
package d.a.a.b.ya.i.p1.voicedownload;

import app.core.model.VoiceService;
import app.request.error.StorageError;
import app.transfer.TransferListeners;
import app.transfer.TransferStates;
import app.settings.SettingsStore;
import app.util.DebugFlags;

import kotlin.jvm.internal.Intrinsics;

public final class VoiceDownloadManager {
    public final VoiceService contentContext;
    /**
     * Receives the session id under a fixed key, and is the only state publishDownloadSession
     * changes.
     */
    public final SettingsStore pubSubManager;

    public final class DownloadCallback implements TransferListeners.ResultListener {
        public final String voiceData;
        public final VoiceDownloadListener listener;

        public DownloadCallback(String voiceData, VoiceDownloadListener listener) {
            Intrinsics.checkNotNullParameter(voiceData, "voiceData");
            Intrinsics.checkNotNullParameter(listener, "listener");
            this.voiceData = voiceData;
            this.listener = listener;
        }

        @Override // app.transfer.TransferListeners.ResultListener
        public void onCancel() {
            boolean debug = DebugFlags.DEBUG;
            // Cancellation maps to onComplete, while a finished transfer maps to onSuccess
            // instead.
            VoiceDownloadManager.this.publishDownloadSession(-1);
            this.listener.onComplete(this.voiceData);
        }

        @Override // app.transfer.TransferListeners.ResultListener
        public void onDone(Void result) {
            VoiceDownloadManager.this.publishDownloadSession(-1);
            this.listener.onSuccess(this.voiceData);
        }

        @Override // app.transfer.TransferListeners.ResultListener
        public void onError2(VoiceService.Callback2.ErrorInfo<StorageError> responseError) {
            Intrinsics.checkNotNullParameter(responseError, "responseError");
            if (DebugFlags.DEBUG) {
                new StringBuilder("voice download has error").append((StorageError) responseError.getErrorCode()).toString();
            }
            // Resetting before notifying means a listener that reads the key already sees -1.
            VoiceDownloadManager.this.publishDownloadSession(-1);
            this.listener.onError(this.voiceData);
        }

        @Override // app.transfer.TransferListeners.ResultListener
        public void onResult(TransferStates requestState) {
            Intrinsics.checkNotNullParameter(requestState, "requestState");
        }
    }

    public VoiceDownloadManager(VoiceService contentContext, SettingsStore pubSubManager) {
        Intrinsics.checkNotNullParameter(contentContext, "contentContext");
        Intrinsics.checkNotNullParameter(pubSubManager, "pubSubManager");
        this.contentContext = contentContext;
        this.pubSubManager = pubSubManager;
    }

    /**
     * Only the upper bound is checked. -1 passes and is stored as -1, while 2147483648
     * (Integer.MAX_VALUE + 1) throws IllegalStateException before anything is written.
     */
    public final void publishDownloadSession(long sessionId) {
        if (sessionId <= Integer.MAX_VALUE) {
            this.pubSubManager.putInt("com.obsatro.mobile.pubsub.MOBILE_INITIAL_VOICE_DOWNLOAD_SESSION", (int) sessionId);
            return;
        }
        throw new IllegalStateException("ContentKit generate sessionsId bigger than Int.MAX".toString());
    }
}
