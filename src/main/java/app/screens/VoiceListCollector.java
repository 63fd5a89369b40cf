/*
 * Appends each received VoiceEngine's available voices to the caller's list, which is mutated in
 * place.
 */
package app.screens;

import app.data.ValueConsumer;
import app.nav.base.voice.VoiceEngine;

import java.util.List;

public final class VoiceListCollector implements ValueConsumer {
    public final List voices;

    public VoiceListCollector(List list) {
        this.voices = list;
    }

    @Override // app.data.ValueConsumer
    public final void accept(Object obj) {
        this.voices.addAll(((VoiceEngine) obj).getAvailableVoices());
    }
}
