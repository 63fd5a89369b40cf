/*
 * Lazy initializer for a VoiceSearchController's ActivityResultHost. Fetching the host also
 * registers the controller's result listener, tracks a disposer in resultHolder that can remove it
 * later, and copies the host's request code into the controller.
 */
package app.speech;

import app.reporting.ActivityResultHost;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SpeechComponentInitializer extends Lambda<ActivityResultHost> implements Function0<ActivityResultHost> {

    public final VoiceSearchController $receiver;

    public SpeechComponentInitializer(final VoiceSearchController controller) {
        super(0);
        this.$receiver = controller;
    }

    @Override
    public ActivityResultHost invoke() {
        final ActivityResultHost it = this.$receiver.appContext.getSystemPort().getViewModel(ActivityResultHost.class);
        it.addResultListener(this.$receiver.resultListener);
        this.$receiver.resultHolder.track(new SpeechComponentDisposer(it, this));
		// startRecognition reads requestCode right after getting this lazy value, so the code is
		// set before the first recognition request. Until then it stays -1.
		this.$receiver.requestCode = it.getRequestCode();
        Intrinsics.checkNotNullExpressionValue(it, "appContext.systemPort.ge\u2026teRequestCode()\n        }");
        return it;
    }
}
