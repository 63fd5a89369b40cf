package app.nav.eta;

import app.data.ValueConsumer;
import app.event.Event2;
import app.event.EventListener;
import app.core.model.Content;
import app.nav.main.model.VoiceContent;
import app.voice.item.Voice2;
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
    public final void accept(Object obj) {
        DeleteContentAction2 owner = this.owner;
        EventListener listener = (EventListener) obj;
        String locale = owner.settings.getString("com.obsatro.navui.setting.VoiceLocaleOverride", "");
        for (Content content : owner.contentsToDelete) {
            if (content.getType().equals(Content.ContentType.VOICE)) {
                VoiceContent voice = (Voice2) content;
                listener.report(Event2.of(new CategoryProperty("Sound settings"), new ActionProperty("Voice deleted"), new LabelProperty("Settings - Sounds - Voices"), new DimensionProperty("Voice", voice.getName()), new DimensionProperty("Device language", locale)));
            }
        }
    }
}
