/*
 * Filters a list of Voice2 objects through the voice engine's descriptor filter and returns the
 * voices that remain. The voices are wrapped as descriptors, filtered as a whole list, unwrapped
 * again, and collected into a new list. blockingGet runs the whole Rx chain to completion on the
 * calling thread.
 */
package app.voice.sample;

import app.data.Mapper;
import app.nav.base.voice.VoiceDescriptor;
import app.nav.base.voice.VoiceEngine;

import java.util.List;
import java.util.Objects;

import io.reactivex.internal.operators.observable.ObservableFromIterable;
import io.reactivex.Observable;

public class VoiceSearchMapper implements Mapper {

    public final VoiceEngine voiceSettings;

    public final ConvertedVoices converter = new ConvertedVoices();

    public VoiceSearchMapper(VoiceEngine voiceSettings) {
        this.voiceSettings = voiceSettings;
    }

    // Wraps the voices, lets the voice engine filter them and unwraps the ones that are left.
    @Override
    public Object apply(Object o) {
        List voices = (List) o;
        Objects.requireNonNull(voices, "source is null");
        Observable source = new ObservableFromIterable<>(voices);
        // filterVoices must return only ConvertedVoice instances, or the cast fails; the result
        // follows the order of the list the engine returns.
        return (List) source.
                map(new ConvertedVoiceWrapper(converter)).
                cast(VoiceDescriptor.class).
                toList().
                map(list -> voiceSettings.filterVoices((List<VoiceDescriptor>) list)).
                flatMapObservable(list -> Observable.fromIterable((List) list)).
                cast(ConvertedVoices.ConvertedVoice.class).
                map(new ConvertedVoiceUnwrapper(converter)).
                toList().blockingGet();
    }
}
