/*
 * Holds a recorded intersection-name clip and whether it plays before or after the command, and
 * carries both across a Parcel. writeToParcel writes the bytes and then the order's ordinal.
 * CREATOR reads them back in that same sequence to rebuild the clip.
 */
package app.audio.alerts.voice.content.sound.intersection;

import android.os.Parcel;
import android.os.Parcelable;

import app.nav.base.voice.VoiceDataSource;

/**
 * The recorded intersection-name clip of a spoken instruction, and whether it plays before or after
 * the command; it travels to the spoken guidance service inside the instruction data.
 */
public final class IntersectionSoundClip implements VoiceDataSource {

    public static final Parcelable.Creator<IntersectionSoundClip> CREATOR = new Parcelable.Creator<IntersectionSoundClip>() {
        @Override
        public IntersectionSoundClip createFromParcel(Parcel in) {
            byte[] audio = in.createByteArray();
            // Turns the ordinal written by writeToParcel back into a constant, so both ends need
            // the same PlaybackOrder constant order; if the order changes, the number maps to a
            // different constant.
            PlaybackOrder order = PlaybackOrder.values()[in.readInt()];
            return new IntersectionSoundClip(audio, order);
        }

        @Override
        public IntersectionSoundClip[] newArray(int size) {
            return new IntersectionSoundClip[size];
        }
    };

    /**
     * Public, and getAudioBytes returns this same array, so a change made through either one
     * changes the clip.
     */
    public final byte[] audio;
    public final PlaybackOrder playbackOrder;

    public IntersectionSoundClip(byte[] audio, PlaybackOrder playbackOrder) {
        this.audio = audio;
        this.playbackOrder = playbackOrder;
    }

    @Override
    public PlaybackOrder getPlaybackState() {
        return playbackOrder;
    }

    @Override
    public byte[] getAudioBytes() {
        return audio;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(audio);
        dest.writeInt(playbackOrder.ordinal());
    }
}
