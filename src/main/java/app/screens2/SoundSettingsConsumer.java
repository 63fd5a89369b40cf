/*
 * Logs a "Sound settings" analytics event for the voice download progress screen when handed an
 * EventListener. The event carries the screen's analytics label and the string given at
 * construction as its action. It also carries the device language override and a sanitized
 * description of the screen's voice content.
 */
package app.screens2;

import app.data.ValueConsumer;
import app.event.Event2;
import app.event.EventListener;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.properties.DimensionProperty;
import app.properties.LabelProperty;
import app.screen.util.ScreenUtilKt;
import app.voice.item.Voice2;

public final class SoundSettingsConsumer implements ValueConsumer {
    public final VoiceDownloadProgressScreen owner;
    public final String voiceLocale;

    public SoundSettingsConsumer(VoiceDownloadProgressScreen voiceDownloadProgressScreen, String voiceLocale) {
        this.owner = voiceDownloadProgressScreen;
        this.voiceLocale = voiceLocale;
    }

    @Override // app.data.ValueConsumer
    public final void accept(Object obj) {
        VoiceDownloadProgressScreen voiceDownloadProgressScreen = this.owner;
        String action = this.voiceLocale;
        EventListener eventListener = (EventListener) obj;
        // The screen's content is cast to Voice2, so this consumer expects voice content to be
        // shown.
        String sanitizedVoiceData = ScreenUtilKt.getSanitizedVoiceData((Voice2) voiceDownloadProgressScreen.content);
        // The device language is the VoiceLocaleOverride setting, or an empty string when that
        // setting is not set.
        String deviceLanguage = voiceDownloadProgressScreen.voiceController.getStringOrDefault("com.obsatro.navui.setting.VoiceLocaleOverride", "");
        eventListener.logEvent(Event2.of(new CategoryProperty("Sound settings"), new LabelProperty(voiceDownloadProgressScreen.analyticsLabel), new ActionProperty(action), new DimensionProperty("Device language", deviceLanguage), new DimensionProperty("Voice", sanitizedVoiceData)));
    }
}
