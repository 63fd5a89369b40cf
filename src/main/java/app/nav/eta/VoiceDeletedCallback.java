/*
 * For each voice among the owner's contentsToDelete, logs one "Voice deleted" event on the
 * EventListener it receives, and skips content of other types. Each event carries the sanitized
 * voice data and the voice locale override setting, which falls back to an empty string.
 */
package app.nav.eta;

import app.data.ValueConsumer;
import app.event.Event2;
import app.event.EventListener;
import app.core.model.Content;
import app.voice.item.Voice2;
import app.screen.util.ScreenUtilKt;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.properties.DimensionProperty;
import app.properties.LabelProperty;

/**
 * This callback is called when a voice was deleted.
 */
public final class VoiceDeletedCallback implements ValueConsumer {

    public final DeleteContentAction2 owner;

    public VoiceDeletedCallback(DeleteContentAction2 owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        DeleteContentAction2 owner = this.owner;
        EventListener listener = (EventListener) value;
        // The locale is read once per accept call and shared by all events in the loop.
        String locale = owner.settings.getStringOrDefault("com.obsatro.navui.setting.VoiceLocaleOverride", "");
        for (Content content : owner.contentsToDelete) {
            if (content.getType().equals(Content.ContentType.VOICE)) {
                // The cast depends on VOICE-typed content being a Voice2; other content never
                // reaches it because of the type check.
                Voice2 voice = (Voice2) content;
                listener.logEvent(Event2.of(new CategoryProperty("Sound settings"), new ActionProperty("Voice deleted"), new LabelProperty("Settings - Sounds - Voices"), new DimensionProperty("Voice", ScreenUtilKt.getSanitizedVoiceData(voice)), new DimensionProperty("Device language", locale)));
            }
        }
    }
}
