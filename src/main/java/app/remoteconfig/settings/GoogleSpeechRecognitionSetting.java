/*
 * Mirrors the remote boolean google_speech_recognition_enabled into a local preference through
 * BooleanRemoteSetting.
 */
package app.remoteconfig.settings;

import app.context.AppContext;
import app.featureflags.FeatureConfig;
import app.remoteconfig.sync.BooleanRemoteSetting;

import kotlin.jvm.internal.Intrinsics;

public final class GoogleSpeechRecognitionSetting extends BooleanRemoteSetting {
    public GoogleSpeechRecognitionSetting(AppContext appContext, FeatureConfig remoteConfigPort) {
        // The first key is the local preference, the last key the remote one; a null remote value
        // writes nothing.
        super(appContext, "com.obsatro.mobile.MOBILE_VOICE_RECOGNITION_SEARCH_IN_PRODUCT", remoteConfigPort, "google_speech_recognition_enabled");
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(remoteConfigPort, "remoteConfigPort");
    }
}
