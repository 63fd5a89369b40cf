/*
 * Parcelable voice payload exposing raw audio bytes and whether it plays before or after its
 * command.
 */
package app.nav.base.voice;

import android.os.Parcelable;

public interface VoiceDataSource extends Parcelable {

    PlaybackOrder getPlaybackState();

    byte[] getAudioBytes();

    enum PlaybackOrder {
        PLAYED_BEFORE_RELEVANT_COMMAND,
        PLAYED_AFTER_RELEVANT_COMMAND;
    }
}
