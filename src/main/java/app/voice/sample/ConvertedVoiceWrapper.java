/*
 * Wraps each Voice2 in a new ConvertedVoice so that the voice engine can handle it as a
 * VoiceDescriptor.
 */
package app.voice.sample;

import app.voice.item.Voice2;

public final class ConvertedVoiceWrapper implements io.reactivex.functions.Function<Voice2, ConvertedVoices.ConvertedVoice> {

    public final ConvertedVoices converter;

    public ConvertedVoiceWrapper(ConvertedVoices converter) {
        this.converter = converter;
    }

    @Override
    public final ConvertedVoices.ConvertedVoice apply(Voice2 voice) {
        return new ConvertedVoices.ConvertedVoice(voice);
    }
}
