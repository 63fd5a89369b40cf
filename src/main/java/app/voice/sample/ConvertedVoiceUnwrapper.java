/*
 * Recovers the Voice2 held by a ConvertedVoice, undoing ConvertedVoiceWrapper after the voices
 * have been filtered as descriptors.
 */
package app.voice.sample;

import app.voice.item.Voice2;

public final class ConvertedVoiceUnwrapper implements io.reactivex.functions.Function<ConvertedVoices.ConvertedVoice, Voice2> {

    public final ConvertedVoices converter;

    public ConvertedVoiceUnwrapper(ConvertedVoices converter) {
        this.converter = converter;
    }

    @Override
    public final Voice2 apply(ConvertedVoices.ConvertedVoice wrapped) {
        return wrapped.voice;
    }
}
