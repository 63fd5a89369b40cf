/*
 * Adapts a recorded Voice2 to AbstractVoice, keeping the source object and taking availability
 * from the source's enabled state; CREATOR rebuilds it from a Parcel.
 */
package app.tts.rules;

import android.os.Parcel;
import android.os.Parcelable;

import d.a.a.u2.v.voice.Voice2;
import app.util.DebugFlags;
import app.nav.base.voice.VoiceDescriptor;

/**
 * Wraps a recorded voice, marking it Celebrity or CannedVoice by hasKey(); the engine name is
 * always empty.
 */
public final class CelebrityVoice extends AbstractVoice {
	public static final Parcelable.Creator<CelebrityVoice> CREATOR = new Parcelable.Creator<CelebrityVoice>() {
		public CelebrityVoice createFromParcel(Parcel source) {
			return new CelebrityVoice(source);
		}

		public CelebrityVoice[] newArray(int size) {
			return new CelebrityVoice[size];
		}
	};
	public final Voice2 voice;

	public CelebrityVoice(Voice2 source) {
		// Only Gender.MALE sets the male flag; any other gender value counts as female.
		super(source.hasKey() ? VoiceDescriptor.VoiceKind.Celebrity : VoiceDescriptor.VoiceKind.CannedVoice, "", source.getName(), source.getLocale(), source.getId(), source.getGender() == Voice2.Gender.MALE);
		voice = source;
		// Replaces the available = true set by the superclass constructor.
		available = source.isEnabled();

		if (DebugFlags.verbose) {
			// Verbose details are computed but not output
			source.getName();
			String genderLine = "                 gender:   " + source.getGender();
			String localeLine = "                 locale:   " + source.getLocale();
			source.getLocale().getISO3Language();
			source.getLocale().getISO3Country();
		}

	}

	private CelebrityVoice(Parcel source) {
		super(source);
		// The wrapped Voice2 is not parceled, so a voice rebuilt from a Parcel has voice set to
		// null.
		voice = null;
	}

}
