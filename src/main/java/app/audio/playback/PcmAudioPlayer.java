/*
 * Plays ADPCM audio by standing in for a MediaPlayer. The constructor picks a decoder from the
 * source's MIME type, starts a dedicated HandlerThread and releases both the given native player
 * and its own, so playback runs only through an AudioTrack in streaming mode. Control calls
 * (prepareAsync, start, stop, release) and decoded chunks from the decoder are posted as numbered
 * messages to decodeHandler, while prepared, error and completion events go to eventHandler, which
 * also holds the listeners. initTrack must run before onSize is reported, and releaseTrack later
 * tears down the track, the thread and any pending messages.
 */
package app.audio.playback;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRouting;
import android.media.AudioTrack;
import android.media.MediaDataSource;
import android.media.MediaDrm;
import android.media.MediaPlayer;
import android.media.MediaTimestamp;
import android.media.PlaybackParams;
import android.media.SyncParams;
import android.media.VolumeShaper;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PersistableBundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.net.HttpCookie;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.audio.format.AudioFormat2;
import app.audio.decode.AudioDecoder;
import app.audio.decode.adpcm.AdpcmDecoder;
import app.audio.error.DecodeException;
import app.audio.format.adpcm.AdpcmSource;

/**
 * Implements the decoder's listener, so decode results come back through onData, onSize and
 * onError. It also listens to its own AudioTrack, so reaching the end marker can raise the
 * completion event.
 */
public class PcmAudioPlayer extends MediaPlayer implements AudioDecoder.Listener, AudioTrack.OnPlaybackPositionUpdateListener {

    /**
     * Runs on decodeThread's looper and receives message codes 1 to 5: prepare, start, decoded
     * data, stop and release.
     */
    public final PlaybackHandler decodeHandler;
    /**
     * Receives message codes 6 to 8 (prepared, error, completion) and stores the three listeners.
     * The object also serves as the monitor for every listener change and every post to it.
     */
    public final PlayerHandler eventHandler;
    public final HandlerThread decodeThread;
    /**
     * Always an AdpcmDecoder, because that is the only implementation the constructor creates.
     * This is why the casts in initTrack and flushTrack cannot fail.
     */
    public final AudioDecoder decoder;
    /**
     * Supplies mimeType, bitsPerSample, sampleRate and channels. sampleRate is also the divisor in
     * getCurrentPosition.
     */
    public final AdpcmSource dataSource;

    // parameters
    public int streamType = AudioManager.STREAM_MUSIC;
    /**
     * When non-null, this takes precedence over streamType in initTrack. Both values are read only
     * when the track is built, so changing them later has no effect until the next initTrack.
     */
    public AudioAttributes audioAttributes;

    // status
    public AudioTrack audioTrack;

    /**
     * The MIME type must map to ADPCM, or construction fails before any thread is started.
     * Both nativePlayer and this instance's own native player are released here. From then on this
     * object drives playback only through its AudioTrack and handlers.
     */
    public PcmAudioPlayer(MediaPlayer nativePlayer, AdpcmSource source) {
        // get decoder implementation
        AudioFormat2 format = AudioFormat2.BY_MIME_TYPE.get(source.mimeType);
        // The switch handles only ADPCM. An unknown MIME type (format null) or any other enum
        // constant leaves this null and reaches the exception below.
        AudioDecoder audioDecoder = null;
        
        if(format != null) {
            switch(format) {
                case ADPCM:
                    audioDecoder = new AdpcmDecoder();
                    break;
            }
        }
        if(audioDecoder == null) {
            throw new IllegalArgumentException("Invalid AudioDataSource instance. Unable to create audio decoder for MIME type " + source.mimeType);
        }
        this.decoder = audioDecoder;

        // setup data source
        this.dataSource = source;

        // setup thread for decode task
        decodeThread = new HandlerThread("PCM_AUDIO_PLAYER_THREAD");
        // start must come before getLooper, which waits for the started thread to create its
        // looper and gives no looper for a thread that was never started.
        decodeThread.start();
        decodeHandler = new PlaybackHandler(this, decodeThread.getLooper());
        // nativePlayer is handed to PlayerHandler here, before the next line releases it.
        eventHandler = new PlayerHandler(nativePlayer);

        // After both releases, no inherited native playback remains usable, so every supported
        // operation in this class goes through audioTrack and the two handlers.
        nativePlayer.release();
        super.release();
    }

    /**
     * Sets the AudioTrack end marker to size / 2 frames, and onMarkerReached fires when the play
     * head reaches it. For example, size 88200 gives a marker at frame 44100, which is one second
     * at 44100 Hz. audioTrack must already exist, so this callback may arrive only after
     * initTrack.
     */
    @Override
    public void onSize(int size) {
        audioTrack.setNotificationMarkerPosition(size / 2);
    }

    @Override
    public void onPeriodicNotification(AudioTrack track) {

    }

    /**
     * Runs when the play head passes the marker set in onSize, and turns that into the completion
     * event.
     */
    @Override
    public void onMarkerReached(AudioTrack track) {
        synchronized (eventHandler) {
            // playback complete
            eventHandler.sendEmptyMessage(8);
        }
    }

    /**
     * Left empty: completion reaches listeners through the track marker in onMarkerReached, not
     * through the decoder finishing.
     */
    @Override
    public void onComplete() {

    }

    /**
     * Hands each decoded chunk back to the decode thread as a message. The array reference is
     * passed as it is, without a copy.
     */
    @Override
    public void onData(byte[] data) {
        synchronized (decodeHandler) {
            // decoded data
            Message msg = decodeHandler.obtainMessage(3);
            msg.obj = data;
            decodeHandler.sendMessage(msg);
        }
    }

    /**
     * The exception itself is dropped, so every decode failure reaches the error listener as the
     * same fixed pair of codes.
     */
    @Override
    public void onError(DecodeException e) {
        synchronized (eventHandler) {
            // playback error
            Message msg = eventHandler.obtainMessage(7);
            msg.arg1 = MEDIA_ERROR_UNKNOWN;
            msg.arg2 = MEDIA_ERROR_MALFORMED;
            eventHandler.sendMessage(msg);
        }
    }

    /**
     * Builds the streaming AudioTrack from the source's format and wires the decoder to this
     * player. Any bitsPerSample other than 16 is treated as 8-bit, and any channel count other
     * than 2 as mono. A prepared event is posted only when asyncPrepare is true, so a plain
     * prepare() produces none.
     */
    public synchronized void initTrack(boolean asyncPrepare) {
        int encoding = dataSource.bitsPerSample == 16 ? android.media.AudioFormat.ENCODING_PCM_16BIT : android.media.AudioFormat.ENCODING_PCM_8BIT;
        int sampleRate = dataSource.sampleRate;
        int channel = dataSource.channels == 2 ? android.media.AudioFormat.CHANNEL_OUT_STEREO : android.media.AudioFormat.CHANNEL_OUT_MONO;

        int bufferSize = AudioTrack.getMinBufferSize(sampleRate, channel, encoding);

        // Clamps the buffer to at least 2048 bytes. A minimum of 1024 becomes 2048, and a negative
        // error code from getMinBufferSize also ends up as 2048.
        if (bufferSize < 2048) bufferSize = 2048;
        // Without attributes, the legacy constructor is used with streamType. Otherwise the
        // attributes-based constructor is used, and it generates a new audio session.
        if (audioAttributes == null) {
            audioTrack = new AudioTrack(streamType, sampleRate, channel, encoding, bufferSize, AudioTrack.MODE_STREAM);
        } else {
            android.media.AudioFormat format = new android.media.AudioFormat.Builder()
                    .setEncoding(encoding)
                    .setSampleRate(sampleRate)
                    .setChannelMask(channel)
                    .build();
            audioTrack = new AudioTrack(audioAttributes, format, bufferSize, AudioTrack.MODE_STREAM, AudioManager.AUDIO_SESSION_ID_GENERATE);
        }
        audioTrack.setPlaybackPositionUpdateListener(this);
        AdpcmDecoder adpcmDecoder = (AdpcmDecoder) decoder;
        adpcmDecoder.source = dataSource;
        // The decoder's callbacks are bound to the looper of whichever thread runs initTrack. That
        // is the caller's thread for prepare(), and whatever thread handles message 1 for
        // prepareAsync.
        adpcmDecoder.callback = new AdpcmDecoder.ListenerHandler(Looper.myLooper(), this);
        if (asyncPrepare) {
            synchronized (eventHandler) {
                // track prepared
                eventHandler.sendEmptyMessage(6);
            }
        }
    }

    /**
     * If no track was ever built, this only stops the decode thread. Otherwise it flushes a
     * playing track, frees it, stops the thread, drops every queued message on both handlers and
     * clears all listeners, so no event reaches a listener after release.
     */
    public synchronized void releaseTrack() {
        if (audioTrack == null) {
            decodeThread.quit();
            return;
        }

        if (isPlaying()) {
            flushTrack();
        }
        audioTrack.release();
        audioTrack = null;
        decodeThread.quit();
        // quit only ends the looper after its current message, so interrupt is also sent to the
        // thread.
        decodeThread.interrupt();
        decodeHandler.removeCallbacksAndMessages(null);
        eventHandler.removeCallbacksAndMessages(null);
        synchronized (eventHandler) {
            eventHandler.onCompletionListener = null;
        }
        synchronized (eventHandler) {
            eventHandler.onErrorListener = null;
        }
        synchronized (eventHandler) {
            eventHandler.onPreparedListener = null;
        }
    }

    /**
     * Stops output, tells the running decode worker to stop producing data, drops pending message
     * 2 from the decoder's callback handler, and then discards whatever the track still holds in
     * its buffer.
     */
    public synchronized void flushTrack() {
        if (audioTrack == null) return;

        // stop has to come first, because AudioTrack.flush does nothing on a track that is still
        // playing.
        audioTrack.stop();
        AdpcmDecoder adpcmDecoder = (AdpcmDecoder) decoder;
        AdpcmDecoder.DecodeThread thread = adpcmDecoder.decodeThread;
        if (thread != null) {
            // The running flag is cleared only if the decode thread has not already been
            // interrupted.
            if (!thread.isInterrupted()) {
                thread.worker.running = false;
            }
            adpcmDecoder.callback.removeMessages(2);
        }
        audioTrack.flush();
    }

    /**
     * Unsupported MediaPlayer features such as this one throw a RuntimeException instead of doing
     * nothing.
     */
    @Override
    public void addOnRoutingChangedListener(AudioRouting.OnRoutingChangedListener listener, Handler handler) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public void addTimedTextSource(String path, String mimeType) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public void addTimedTextSource(Context context, Uri uri, String mimeType) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public void addTimedTextSource(FileDescriptor fd, String mimeType) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public void addTimedTextSource(FileDescriptor fd, long offset, long length, String mimeType) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public void attachAuxEffect(int effectId) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public void clearOnMediaTimeDiscontinuityListener() {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }


    @Override
    public void clearOnSubtitleDataListener() {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");

    }

    @Override
    public VolumeShaper createVolumeShaper(VolumeShaper.Configuration configuration) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public void deselectTrack(int index) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    /**
     * Throws even though audioTrack has a session of its own, so callers must not query the
     * session through this player.
     */
    @Override
    public int getAudioSessionId() {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    /**
     * Converts played frames to milliseconds: 22050 frames at 44100 Hz gives 500. The 1000L keeps
     * the product in long, because in int it would overflow past about 2,147,483 frames, roughly
     * 48.7 seconds at 44100 Hz. It returns 0 before initTrack and after releaseTrack, and it
     * relies on a nonzero sampleRate.
     */
    @Override
    public synchronized int getCurrentPosition() {
        if (audioTrack == null) return 0;

        return (int) (audioTrack.getPlaybackHeadPosition() * 1000L / dataSource.sampleRate);
    }

    @Override
    public DrmInfo getDrmInfo() {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public String getDrmPropertyString(String propertyName) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    /**
     * The total length is not tracked, so asking for the duration fails rather than returning an
     * estimate.
     */
    @Override
    public int getDuration() {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public MediaDrm.KeyRequest getKeyRequest(byte[] scope, byte[] init, String mimeType, int keyType, Map<String, String> optionalParameters) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public PersistableBundle getMetrics() {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public PlaybackParams getPlaybackParams() {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public AudioDeviceInfo getPreferredDevice() {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public AudioDeviceInfo getRoutedDevice() {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public int getSelectedTrack(int trackType) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public SyncParams getSyncParams() {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public MediaTimestamp getTimestamp() {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public TrackInfo[] getTrackInfo() {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public int getVideoHeight() {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public int getVideoWidth() {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public boolean isLooping() {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    /**
     * Reports only the AudioTrack play state. A paused or stopped track, or no track at all,
     * counts as not playing, and releaseTrack uses this to decide whether to flush.
     */
    @Override
    public boolean isPlaying() {
        return audioTrack != null && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING;
    }

    /**
     * Pausing is not offered. Playback can only be started and stopped through messages 2 and 4.
     */
    @Override
    public void pause() {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    /**
     * Builds the track synchronously on the calling thread and posts no prepared event.
     */
    @Override
    public void prepare() {
        initTrack(false);
    }

    /**
     * Returns at once. The track is built when the decode thread handles message 1, and the
     * prepared listener hears of it through message 6.
     */
    @Override
    public void prepareAsync() {
        synchronized (decodeHandler) {
            // prepare
            decodeHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void prepareDrm(UUID uuid) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public byte[] provideKeyResponse(byte[] scope, byte[] response) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    /**
     * Does not free anything directly. It only queues message 5, and MediaPlayer's own release
     * already ran in the constructor.
     */
    @Override
    public void release() {
        synchronized (decodeHandler) {
            // release
            decodeHandler.sendEmptyMessage(5);
        }
    }

    @Override
    public void releaseDrm() {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public void removeOnRoutingChangedListener(AudioRouting.OnRoutingChangedListener listener) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    /**
     * Resetting is not offered, so a player cannot be reused with new data and a new instance is
     * needed instead.
     */
    @Override
    public void reset() {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public void restoreKeys(byte[] keySetId) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public void seekTo(long mesc, int mode) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    /**
     * Seeking in either form throws, so playback always begins at the start of the source.
     */
    @Override
    public void seekTo(int msec) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public void selectTrack(int index) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    /**
     * Stored only. It takes effect at the next initTrack and replaces the streamType path there.
     */
    @Override
    public void setAudioAttributes(AudioAttributes attributes) {
        this.audioAttributes = attributes;
    }

    @Override
    public void setAudioSessionId(int sessionId) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    /**
     * Stored only. It is used by initTrack only while audioAttributes is null.
     */
    @Override
    public void setAudioStreamType(int streamType) {
        this.streamType = streamType;
    }

    @Override
    public void setAuxEffectSendLevel(float level) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public void setDataSource(Context context, Uri uri) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers, List<HttpCookie> cookies) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public void setDataSource(String path) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public void setDataSource(AssetFileDescriptor afd) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public void setDataSource(FileDescriptor fd) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public void setDataSource(FileDescriptor fd, long offset, long length) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public void setDataSource(MediaDataSource dataSource) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public void setDrmPropertyString(String propertyName, String value) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public void setLooping(boolean looping) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public void setNextMediaPlayer(MediaPlayer next) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    /**
     * This listener and the error and prepared listeners are set under the eventHandler monitor
     * and cleared in releaseTrack, so a listener set after release stays until the next
     * releaseTrack.
     */
    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        synchronized (eventHandler) {
            eventHandler.onCompletionListener = listener;
        }
    }

    @Override
    public void setOnDrmConfigHelper(OnDrmConfigHelper listener) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public void setOnDrmInfoListener(OnDrmInfoListener listener, Handler handler) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public void setOnDrmInfoListener(OnDrmInfoListener listener) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public void setOnDrmPreparedListener(OnDrmPreparedListener listener) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public void setOnDrmPreparedListener(OnDrmPreparedListener listener, Handler handler) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        synchronized (eventHandler) {
            eventHandler.onErrorListener = listener;
        }
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public void setOnMediaTimeDiscontinuityListener(OnMediaTimeDiscontinuityListener listener) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public void setOnMediaTimeDiscontinuityListener(OnMediaTimeDiscontinuityListener listener, Handler handler) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        synchronized (eventHandler) {
            eventHandler.onPreparedListener = listener;
        }
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public void setOnSubtitleDataListener(OnSubtitleDataListener listener, Handler handler) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public void setOnSubtitleDataListener(OnSubtitleDataListener listener) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public void setOnTimedMetaDataAvailableListener(OnTimedMetaDataAvailableListener listener) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public void setOnTimedTextListener(OnTimedTextListener listener) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public void setPlaybackParams(PlaybackParams params) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public boolean setPreferredDevice(AudioDeviceInfo deviceInfo) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public void setSurface(Surface surface) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public void setSyncParams(SyncParams params) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public void setVideoScalingMode(int mode) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    /**
     * Volume cannot be changed through this player; it throws like the other unsupported features.
     */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        throw new RuntimeException("Unsupported operation since PCMAudioplayer is being used for playback.");
    }

    /**
     * Queues message 2 for the decode thread. prepare or prepareAsync must have built the track
     * first.
     */
    @Override
    public void start() {
        synchronized (decodeHandler) {
            // start
            decodeHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Queues message 4 instead of stopping the track here, so output can continue until the decode
     * thread handles it.
     */
    @Override
    public void stop() {
        synchronized (decodeHandler) {
            // stop
            decodeHandler.sendEmptyMessage(4);
        }
    }
}
