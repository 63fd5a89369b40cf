/*
 * Adapts a speech-engine Voice2 into a descriptor of kind TTS, taking engine name, name, locale,
 * id and gender straight from the source without keeping it; CREATOR rebuilds it from a Parcel
 * through the AbstractVoice Parcel constructor.
 */
package app.tts.rules;

import android.os.Parcel;
import android.os.Parcelable;

import app.speech2.Voice2;
import app.nav.base.voice.VoiceDescriptor;

public final class TtsVoice extends AbstractVoice {
	public static final Parcelable.Creator<TtsVoice> CREATOR = new Parcelable.Creator<TtsVoice>() {
		public TtsVoice createFromParcel(Parcel source) {
			return new TtsVoice(source);
		}

		public TtsVoice[] newArray(int size) {
			return new TtsVoice[size];
		}
	};

	public TtsVoice(Voice2 source) {
		super(VoiceDescriptor.VoiceKind.TTS, source.getEngineName(), source.getName(), source.getLocale(), source.getId(), source.getGender());
	}

	private TtsVoice(Parcel source) {
		super(source);
	}

}
