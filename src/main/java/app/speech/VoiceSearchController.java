/*
 * Runs voice search. startRecognition sends the platform speech-recognition Intent through an
 * ActivityResultHost, and RecognitionResultListener later passes the outcome to successCallback or
 * errorCallback. The host is obtained lazily on the first recognition request, which also
 * registers the listener and sets requestCode; resultHolder tracks the step that unregisters it.
 */
package app.speech;

import android.content.Intent;
import android.speech.SpeechRecognizer;

import app.context.AppContext;
import app.reporting.ActivityResultHost;
import app.settings.NavigationHost;
import app.util.CompositeReleasable;

import java.util.List;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Controls voice search - uses ActivityResultHost and SpeechRecognizer.
 *
 */
public final class VoiceSearchController {

    /**
     * True only when the voice search feature setting is on and the platform reports a recognition
     * service. It is computed once, in the constructor.
     */
    public final boolean recognitionAvailable;

    public final CompositeReleasable resultHolder;

    /**
     * Holds -1 until the lazy host is created; incoming results are matched against this value.
     */
    public int requestCode;

	public final AppContext appContext;
	public final Function1<List<RecognitionResult>, Unit> successCallback;
	public final Function0<Unit> errorCallback;

    public final Lazy lazyComponent;

    public final ActivityResultHost.ResultListener resultListener;

    public VoiceSearchController(final AppContext appContext,
			final Function1<? super List<RecognitionResult>, Unit> successCallback,
			final Function0<Unit> errorCallback) {

        super();
        Intrinsics.checkNotNullParameter(appContext, "appContext");

        Intrinsics.checkNotNullParameter(successCallback, "successCallback");

        Intrinsics.checkNotNullParameter(errorCallback, "errorCallback");

		this.appContext = appContext;
		this.successCallback = (Function1<List<RecognitionResult>, Unit>) (Function1) successCallback;
		this.errorCallback = errorCallback;
        // kotlin.LazyKt.lazy computes the host once, on the first getValue, so repeated
        // startRecognition calls reuse it.
        this.lazyComponent = kotlin.LazyKt.lazy(new SpeechComponentInitializer(this));
		this.requestCode = -1;
        this.resultHolder = new CompositeReleasable();

        NavigationHost systemPort = appContext.getSystemPort();
        Intrinsics.checkNotNullExpressionValue(systemPort, "appContext\n        .systemPort");
        boolean available;
        availability:
        {
            // The setting defaults to false, so a missing entry disables voice search without
            // asking SpeechRecognizer.
            if (systemPort.getDefaultSettings()
					.getBoolean("com.obsatro.navui.setting.feature.NAVUI_VOICE_RECOGNITION_SEARCH", false)) {
				systemPort = appContext.getSystemPort();
                Intrinsics.checkNotNullExpressionValue(systemPort, "appContext.systemPort");
                if (Boolean.valueOf(SpeechRecognizer.isRecognitionAvailable(systemPort.getContext()))) {
                    available = true;
                    break availability;
                }
            }

            available = false;
        }

        this.recognitionAvailable = available;
        // Assigned last, but the initializer reads it only when the lazy value is first requested,
        // which happens after construction.
        this.resultListener = (ActivityResultHost.ResultListener) (new RecognitionResultListener(this));
    }

    public final void startRecognition() {
        if (this.recognitionAvailable) {
            ActivityResultHost component = (ActivityResultHost) this.lazyComponent.getValue();
            Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
            intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
            // Uses the device's default locale as a language tag, for example en-US.
            intent.putExtra("android.speech.extra.LANGUAGE", Locale.getDefault().toLanguageTag());
			component.startActivityForResult2(intent, this.requestCode);
        } else {

			// When recognition is unavailable, the error callback runs synchronously and no Intent
			// is sent.
			errorCallback.invoke();
        }

    }
}
