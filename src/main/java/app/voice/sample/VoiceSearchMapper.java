package app.voice.sample;

import app.data.Mapper;
import app.nav.base.voice.VoiceDescriptor;
import app.nav.base.voice.VoiceEngine;

import java.util.List;
import java.util.Objects;

import m0.a.h0.e.e.x;
import m0.a.q;

public class VoiceSearchMapper implements Mapper {

    public final VoiceEngine voiceSettings;

    public final ConvertedVoices converter = new ConvertedVoices();

    public VoiceSearchMapper(VoiceEngine voiceSettings) {
        this.voiceSettings = voiceSettings;
    }

    // Wraps the voices, lets the voice engine filter them and unwraps the ones that are left.
    @Override
    public Object h(Object o) {
        List voices = (List) o;
        Objects.requireNonNull(voices, "source is null");
        q source = new x<>(voices);
        // Items the engine returns that are not ConvertedVoice are dropped, as are non-descriptor
        // items after wrapping.
        return (List) source.
                z(new ConvertedVoiceWrapper(converter)).
                e(VoiceDescriptor.class).
                K().
                o(voiceSettings::filterVoices).
                l(q::x).
                e(ConvertedVoices.ConvertedVoice.class).
                z(new ConvertedVoiceUnwrapper(converter)).
                K().f();
    }
}
