/*
 * Logs the analytics event for the "no voice installed" notification when VoiceCheckManager passes
 * an available EventListener through ifPresent. The event carries fixed category, label and action
 * strings plus a "Device language" dimension read from the voice locale override setting.
 */
package app.flow;

import app.data.ValueConsumer;
import app.event.Event2;
import app.event.EventListener;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.properties.DimensionProperty;
import app.properties.LabelProperty;

import kotlin.jvm.internal.Intrinsics;

public final class VoiceLocaleAnalytics<T> implements ValueConsumer {
    public final VoiceCheckManager manager;

    public VoiceLocaleAnalytics(VoiceCheckManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(Object o1) {
        EventListener it = (EventListener) o1;
        Intrinsics.checkNotNullParameter(it, "it");
        // An unset override falls back to "", so the dimension is sent with an empty value rather
        // than left out.
        String voiceLocaleOverride = this.manager.systemPort.getDefaultSettings().getStringOrDefault("com.obsatro.navui.setting.VoiceLocaleOverride", "");
        Intrinsics.checkNotNullExpressionValue(voiceLocaleOverride, "systemPort.settings.getS\u2026OICE_LOCALE_OVERRIDE, \"\")");
        it.logEvent(Event2.of(new CategoryProperty("Sound settings"), new LabelProperty("Home screen - notification"),
                new ActionProperty("Notification displayed no voice installed"), new DimensionProperty("Device language", voiceLocaleOverride)));
    }
}
