/*
 * Logs a Content / Download denied (space) event that carries the free space, on behalf of the
 * owning download click.
 */
package app.voice.download;

import app.data.ValueConsumer;
import app.event.EventListener;
import app.event.Event2;
import app.event.Property2;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.properties.LabelProperty;
import app.properties.ValueProperty;

public final class SpaceDeniedContent implements ValueConsumer {
    public final VoiceDownloadClick owner;

    public SpaceDeniedContent(VoiceDownloadClick voiceDownloadClick) {
        this.owner = voiceDownloadClick;
    }

    @Override // app.data.ValueConsumer
    public final void accept(Object obj) {
        // Free space is divided by 1,000,000 with long division, so 2,500,000 logs as 2. obj must
        // be an EventListener.
        Event2 event = Event2.of(new Property2[]{new CategoryProperty("Content"), new ActionProperty("Download denied (space)"), new LabelProperty("Size"), new ValueProperty(this.owner.voiceService.getFreeSpace() / 1000000L)});
        ((EventListener) obj).logEvent(event);
    }
}
