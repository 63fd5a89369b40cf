/*
 * Runs playback commands for a PcmAudioPlayer on a given Looper, keyed by message what. Code 1
 * initialises the track, 2 starts it and the decoder, 3 writes a PCM chunk, 4 flushes and 5
 * releases. The player is held only weakly. Starting and writing lock on the player.
 */
package app.audio.playback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import app.audio.decode.adpcm.AdpcmDecoder;
import java.lang.ref.WeakReference;

public class PlaybackHandler extends Handler {
    public final WeakReference<PcmAudioPlayer> audioPlayer;

    public PlaybackHandler(PcmAudioPlayer player, Looper looper) {
        super(looper);
        this.audioPlayer = new WeakReference<>(player);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 1 -> audioPlayer.get().initTrack(true);
            case 2 -> {
                PcmAudioPlayer player = audioPlayer.get();
                // Start is skipped when no track exists yet, and the decoder is started only after
                // the track begins playing.
                synchronized (player) {
                    if (player.audioTrack == null) {
                        return;
                    }
                    player.audioTrack.play();
                    ((AdpcmDecoder) player.decoder).startDecoding();
                }
            }
            case 3 -> {
                PcmAudioPlayer player = audioPlayer.get();
                // msg.obj must hold a byte array; the whole array is written in one call.
                byte[] buf = (byte[]) msg.obj;
                synchronized (player) {
                    player.audioTrack.write(buf, 0, buf.length);
                }
            }
            case 4 -> audioPlayer.get().flushTrack();
            case 5 -> audioPlayer.get().releaseTrack();
        }
    }
}
