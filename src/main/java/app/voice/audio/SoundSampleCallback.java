/*
 * Receives the result of a voice sample load and reports it to the waiting Single. On onMiss it
 * requests music-stream audio focus from the owner's shared AudioFocusHandler and creates the
 * handler's SoundClip if needed. When focus is granted, it replaces any current MediaPlayer with
 * one that plays the sample bytes from a temporary file. A download error completes the Single
 * with ERROR, and onCached does nothing.
 */
package app.voice.audio;

import static app.util.Preconditions.requireNonNullWithMessage;

import android.media.AudioManager;
import android.media.MediaPlayer;

import app.content.ContentService;
import app.util.DebugFlags;
import d.a.a.q3.audio.AudioFocusHandler;
import d.a.a.q3.audio.SoundClip;
import app.voice.cache.CacheCallback;
import app.voice.sample.VoiceSample;
import com.android.volley.VolleyError;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

import io.reactivex.SingleEmitter;

public class SoundSampleCallback implements CacheCallback<VoiceSample> {
    public final VoiceDataLoader owner;
    public final SingleEmitter<ContentService.Outcome> emitter;

    public SoundSampleCallback(VoiceDataLoader owner, SingleEmitter<ContentService.Outcome> emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override // app.voice.cache.CacheCallback
    public void onMiss(VoiceSample voiceSample) {
        VoiceSample sample = voiceSample;
        AudioFocusHandler audioHandler = this.owner.soundPlayer;
        byte[] data = sample.data;
        // Focus is requested before the clip check, so the clip is created on first use even when
        // focus is refused.
        int startPlayback = audioHandler.audioManager.requestAudioFocus(audioHandler, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (audioHandler.clip == null) {
            // Created once per handler from the app cache directory and reused for later samples.
            audioHandler.clip = new SoundClip(audioHandler.context.getCacheDir(), audioHandler);
        }
        if (startPlayback == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            SoundClip clip = audioHandler.clip;
            Objects.requireNonNull(clip);
            requireNonNullWithMessage(data, "Cannot play a null sound.");
            requireNonNullWithMessage("ogg", "Cannot play a sound array without information about type.");
            try {
                // Any previous player is stopped if it is playing, then released and cleared, so
                // at most one player is held by the clip.
                if (clip.player != null) {
                    if (clip.player.isPlaying()) {
                        clip.player.stop();
                    }
                    clip.player.release();
                    clip.player = null;
                }
                // MediaPlayer is given a file descriptor, so the bytes are written to a temp file,
                // which is deleted once the player has been handed its descriptor.
                File createTempFile = File.createTempFile("tempfile", "ogg", clip.file);
                createTempFile.deleteOnExit();
                FileOutputStream fileOutputStream = new FileOutputStream(createTempFile);
                try {
                    fileOutputStream.write(data);
                } finally {
                    fileOutputStream.close();
                }
                MediaPlayer mediaPlayer = new MediaPlayer();
                FileInputStream fileInputStream = new FileInputStream(createTempFile);
                try {
                    // The input stream must stay open while the player takes its descriptor,
                    // prepares and starts; it is closed in the finally whether or not these steps
                    // succeed.
                    mediaPlayer.setDataSource(fileInputStream.getFD());
                    mediaPlayer.setOnCompletionListener(clip.completionListener);
                    // prepare runs synchronously, so a sample that cannot be decoded fails here
                    // before start.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    // The player is stored only after start succeeds, so a failed prepare leaves
                    // no player referenced.
                    clip.player = mediaPlayer;
                } catch (IOException | RuntimeException e) {
                    // A player that failed to prepare or start is released before the exception is
                    // rethrown, so its native resources are freed.
                    mediaPlayer.release();
                    throw e;
                } finally {
                    fileInputStream.close();
                    createTempFile.delete();
                }
            } catch (IOException e) {
                // Only IOException is caught here; a RuntimeException from the player propagates
                // out of onMiss, and this method does not then complete the Single.
                if (DebugFlags.DEBUG_ERRORS) {
                    e.getMessage();
                }
            }
        }
        // SUCCESS is emitted whether focus was granted or refused, and also when playback failed
        // with an IOException.
        this.emitter.onSuccess(ContentService.Outcome.SUCCESS);
    }

    @Override // app.voice.cache.CacheCallback
    public void onErrorResponse(VolleyError volleyError) {
        if (DebugFlags.DEBUG_ERRORS) {
            String message = "Issue while downloading requested sound sample: " + volleyError;
        }
        // A download error still completes the Single normally, with ERROR as its value, so this
        // path never calls onError.
        this.emitter.onSuccess(ContentService.Outcome.ERROR);
    }

    @Override // app.voice.cache.CacheCallback
    public void onCached(VoiceSample voiceSample) {
    }
}
