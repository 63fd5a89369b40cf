/*
 * Plays audio through either the Android MediaPlayer it extends or a PcmAudioPlayer held in
 * delegate, choosing on each call: every override forwards to delegate when it is non-null and to
 * the superclass otherwise. delegate is created only by setDataSourceFromBytes, when the bytes
 * parse as an AdpcmHeader, and release() drops it, so calls after that go back to the superclass.
 * Listeners, volume, looping and other settings reach only the engine that is current when they
 * are set, and nothing here copies them across when delegate appears. Callers who want the PCM
 * path therefore load data with setDataSourceFromBytes first, then configure, prepare and start.
 * Overrides whose framework signatures declare checked exceptions catch everything and rethrow it
 * through sneakyThrow, so the caller receives the original exception unwrapped.
 */
package app.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioRouting;
import android.media.MediaDataSource;
import android.media.MediaDrm;
import android.media.MediaPlayer;
import android.media.MediaTimestamp;
import android.media.PlaybackParams;
import android.media.SyncParams;
import android.media.VolumeShaper;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import app.util.DebugFlags;
import app.audio.format.adpcm.AdpcmHeader;
import app.audio.format.adpcm.AdpcmSource;
import app.audio.error.FormatException;
import app.audio.playback.PcmAudioPlayer;

import java.io.FileDescriptor;
import java.io.IOException;
import java.net.HttpCookie;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/*
A MediaPlayer that hands raw audio data it can parse to a PcmAudioPlayer
delegate and uses the superclass methods for everything else.
 */

public class ProxyMediaPlayer extends MediaPlayer {
    /**
     * Routing switch for every override: null sends the call to the superclass, non-null sends it
     * to the PcmAudioPlayer. It is public and non-final, so code outside this class can also
     * replace or clear it, and that changes where every later call goes. The player stored here
     * receives this instance in its constructor.
     */
    public PcmAudioPlayer delegate;

    /**
     * Decides which engine plays rawData. If AdpcmHeader accepts the bytes, a new PcmAudioPlayer
     * over an AdpcmSource becomes delegate. Otherwise, on API 23 (M) and later, the bytes go to
     * the current engine wrapped in a ByteArrayDataSource, and on older releases the call fails.
     * Example: a parse failure with delegate still null on API 23 ends in
     * super.setDataSource(MediaDataSource). The same failure after an earlier successful ADPCM
     * load sends the data source to that existing delegate instead.
     */
    public void setDataSourceFromBytes(byte[] rawData) {
        AdpcmHeader header;
        try {
            // The constructor signals input it does not recognise by throwing FormatException, and
            // the catch below turns that into the fallback branch.
            header = new AdpcmHeader(rawData);
        } catch (FormatException e) {
            if (DebugFlags.enabled)
                e.getMessage();

            // A null header marks the input as unparsed. source then stays null as well, which
            // selects the MediaDataSource path below.
            header = null;
        }
        // AdpcmSource receives both the raw array and the parsed header, and it is built only when
        // parsing succeeded.
        AdpcmSource source = header != null ? new AdpcmSource(rawData, header) : null;

        if (source == null) {
            // Is this a legacy OS? If so, don't even attempt to do anything
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Attempt to use setDataSource from a fake data source
                ByteArrayDataSource dataSource = new ByteArrayDataSource(rawData);

                // A delegate left over from an earlier ADPCM load still owns playback, so the
                // non-ADPCM bytes are handed to it and not to the superclass.
                if (delegate != null) {
                    delegate.setDataSource(dataSource);
                } else {
                    // MediaPlayer.setDataSource(MediaDataSource) exists only from API 23, which is
                    // why this branch sits behind the version check.
                    super.setDataSource(dataSource);
                }
            } else {
                // Below API 23 there is no byte-based data source to fall back to, so input that
                // is not ADPCM is rejected outright.
                throw new IllegalArgumentException("Unknown audio format");
            }
        } else {
            // From here on every override routes to this new player, which keeps a reference back
            // to this instance.
            delegate = new PcmAudioPlayer(this, source);
        }
    }

    /**
     * A listener registered here is attached only to the engine current at call time. One
     * registered with the superclass before delegate exists is not seen by the delegate later.
     */
    @Override
    public void addOnRoutingChangedListener(AudioRouting.OnRoutingChangedListener listener, Handler handler) {
        if (delegate != null) {
            delegate.addOnRoutingChangedListener(listener, handler);
        } else {
            super.addOnRoutingChangedListener(listener, handler);
        }
    }

    /**
     * The framework version declares IOException, which this override leaves out of its throws
     * clause. The try block lets either branch throw it anyway through sneakyThrow, and unchecked
     * exceptions pass through the same path unchanged.
     */
    @Override
    public void addTimedTextSource(String path, String mimeType) {
        try {
            if (delegate != null) {
                delegate.addTimedTextSource(path, mimeType);
            } else {
                super.addTimedTextSource(path, mimeType);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void attachAuxEffect(int effectId) {
        if (delegate != null) {
            delegate.attachAuxEffect(effectId);
        } else {
            super.attachAuxEffect(effectId);
        }
    }

    @Override
    public void clearOnMediaTimeDiscontinuityListener() {
        if (delegate != null) {
            delegate.clearOnMediaTimeDiscontinuityListener();
        } else {
            super.clearOnMediaTimeDiscontinuityListener();
        }
    }

    @Override
    public void clearOnSubtitleDataListener() {
        if (delegate != null) {
            delegate.clearOnSubtitleDataListener();
        } else {
            super.clearOnSubtitleDataListener();
        }
    }

    @Override
    public VolumeShaper createVolumeShaper(VolumeShaper.Configuration configuration) {
        if (delegate != null) {
            return delegate.createVolumeShaper(configuration);
        } else {
            return super.createVolumeShaper(configuration);
        }
    }

    @Override
    public void deselectTrack(int trackId) {
        if (delegate != null) {
            delegate.deselectTrack(trackId);
        } else {
            super.deselectTrack(trackId);
        }
    }

    @Override
    public int getAudioSessionId() {
        if (delegate != null) {
            return delegate.getAudioSessionId();
        } else {
            return super.getAudioSessionId();
        }
    }

    /**
     * The position is in milliseconds, as MediaPlayer defines it. While a delegate exists, the
     * value comes entirely from PcmAudioPlayer and the superclass position is ignored.
     */
    @Override
    public int getCurrentPosition() {
        if (delegate != null) {
            return delegate.getCurrentPosition();
        } else {
            return super.getCurrentPosition();
        }
    }

    @Override
    public DrmInfo getDrmInfo() {
        if (delegate != null) {
            return delegate.getDrmInfo();
        } else {
            return super.getDrmInfo();
        }
    }

    /**
     * This call is wrapped like the other DRM calls because the framework version declares the
     * checked NoDrmSchemeException.
     */
    @Override
    public String getDrmPropertyString(String property) {
        try {
            if (delegate != null) {
                return delegate.getDrmPropertyString(property);
            } else {
                return super.getDrmPropertyString(property);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public int getDuration() {
        if (delegate != null) {
            return delegate.getDuration();
        } else {
            return super.getDuration();
        }
    }

    /**
     * All five arguments go to the delegate unchanged, and any checked DRM exception from either
     * engine reaches the caller through sneakyThrow.
     */
    @Override
    public MediaDrm.KeyRequest getKeyRequest(byte[] drmSessionId, byte[] data, String mimeType, int keyType, Map<String, String> optionalParameters) {
        try {
            if (delegate != null) {
                return delegate.getKeyRequest(drmSessionId, data, mimeType, keyType, optionalParameters);
            } else {
                return super.getKeyRequest(drmSessionId, data, mimeType, keyType, optionalParameters);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public PersistableBundle getMetrics() {
        if (delegate != null) {
            return delegate.getMetrics();
        } else {
            return super.getMetrics();
        }
    }

    @Override
    public PlaybackParams getPlaybackParams() {
        if (delegate != null) {
            return delegate.getPlaybackParams();
        } else {
            return super.getPlaybackParams();
        }
    }

    @Override
    public AudioDeviceInfo getPreferredDevice() {
        if (delegate != null) {
            return delegate.getPreferredDevice();
        } else {
            return super.getPreferredDevice();
        }
    }

    @Override
    public AudioDeviceInfo getRoutedDevice() {
        if (delegate != null) {
            return delegate.getRoutedDevice();
        } else {
            return super.getRoutedDevice();
        }
    }

    @Override
    public int getSelectedTrack(int trackType) {
        if (delegate != null) {
            return delegate.getSelectedTrack(trackType);
        } else {
            return super.getSelectedTrack(trackType);
        }
    }

    @Override
    public SyncParams getSyncParams() {
        if (delegate != null) {
            return delegate.getSyncParams();
        } else {
            return super.getSyncParams();
        }
    }

    @Override
    public MediaTimestamp getTimestamp() {
        if (delegate != null) {
            return delegate.getTimestamp();
        } else {
            return super.getTimestamp();
        }
    }

    @Override
    public TrackInfo[] getTrackInfo() {
        if (delegate != null) {
            return delegate.getTrackInfo();
        } else {
            return super.getTrackInfo();
        }
    }

    /**
     * Video queries are forwarded too, even though the delegate path is fed ADPCM audio; with a
     * delegate the answer is whatever PcmAudioPlayer returns.
     */
    @Override
    public int getVideoHeight() {
        if (delegate != null) {
            return delegate.getVideoHeight();
        } else {
            return super.getVideoHeight();
        }
    }

    @Override
    public int getVideoWidth() {
        if (delegate != null) {
            return delegate.getVideoWidth();
        } else {
            return super.getVideoWidth();
        }
    }

    @Override
    public boolean isLooping() {
        if (delegate != null) {
            return delegate.isLooping();
        } else {
            return super.isLooping();
        }
    }

    /**
     * Callers polling playback state see only the current engine. After release() clears delegate,
     * this reports the superclass state.
     */
    @Override
    public boolean isPlaying() {
        if (delegate != null) {
            return delegate.isPlaying();
        } else {
            return super.isPlaying();
        }
    }

    @Override
    public void pause() {
        if (delegate != null) {
            delegate.pause();
        } else {
            super.pause();
        }
    }

    /**
     * With a delegate, synchronous preparation is done by initTrack(false) rather than by a method
     * of the same name. The false argument is passed as is, and its meaning lives in
     * PcmAudioPlayer. IOException is declared on this override, so no sneakyThrow wrapping is
     * needed.
     */
    @Override
    public void prepare() throws IOException {
        if (delegate != null) {
            delegate.initTrack(false);
        } else {
            super.prepare();
        }
    }

    /**
     * The asynchronous form keeps its name on both paths. An OnPreparedListener reaches the
     * delegate only if it was set after delegate was created.
     */
    @Override
    public void prepareAsync() {
        if (delegate != null) {
            delegate.prepareAsync();
        } else {
            super.prepareAsync();
        }
    }

    /**
     * The framework method declares several checked DRM exceptions, and each of them reaches the
     * caller unchanged through sneakyThrow.
     */
    @Override
    public void prepareDrm(UUID uuid) {
        try {
            if (delegate != null) {
                delegate.prepareDrm(uuid);
            } else {
                super.prepareDrm(uuid);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public byte[] provideKeyResponse(byte[] drmSessionId, byte[] response) {
        try {
            if (delegate != null) {
                return delegate.provideKeyResponse(drmSessionId, response);
            } else {
                return super.provideKeyResponse(drmSessionId, response);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Setting delegate to null after releasing it makes every later call fall through to the
     * superclass, so a second release() reaches MediaPlayer.release().
     */
    @Override
    public void release() {
        if (delegate != null) {
            delegate.release();
            delegate = null;
        } else {
            super.release();
        }
    }

    @Override
    public void releaseDrm() {
        try {
            if (delegate != null) {
                delegate.releaseDrm();
            } else {
                super.releaseDrm();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void removeOnRoutingChangedListener(AudioRouting.OnRoutingChangedListener listener) {
        if (delegate != null) {
            delegate.removeOnRoutingChangedListener(listener);
        } else {
            super.removeOnRoutingChangedListener(listener);
        }
    }

    /**
     * Unlike release, reset keeps delegate. The player stays on the PCM path after a reset, and a
     * later setDataSource of any overload goes to the delegate.
     */
    @Override
    public void reset() {
        if (delegate != null) {
            delegate.reset();
        } else {
            super.reset();
        }
    }

    @Override
    public void restoreKeys(byte[] drmSessionId) {
        try {
            if (delegate != null) {
                delegate.restoreKeys(drmSessionId);
            } else {
                super.restoreKeys(drmSessionId);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The seek mode is one of MediaPlayer's SEEK_* constants and is passed to the delegate without
     * translation.
     */
    @Override
    public void seekTo(long msec, int mode) {
        if (delegate != null) {
            delegate.seekTo(msec, mode);
        } else {
            super.seekTo(msec, mode);
        }
    }

    @Override
    public void selectTrack(int index) {
        if (delegate != null) {
            delegate.selectTrack(index);
        } else {
            super.selectTrack(index);
        }
    }

    /**
     * On the delegate path the attributes are stored by direct field assignment, not through a
     * setter. Whether they affect a track that already exists depends on when PcmAudioPlayer reads
     * audioAttributes.
     */
    @Override
    public void setAudioAttributes(AudioAttributes attributes) {
        if (delegate != null) {
            delegate.audioAttributes = attributes;
        } else {
            super.setAudioAttributes(attributes);
        }
    }

    @Override
    public void setAudioSessionId(int sessionId) {
        if (delegate != null) {
            delegate.setAudioSessionId(sessionId);
        } else {
            super.setAudioSessionId(sessionId);
        }
    }

    /**
     * As with setAudioAttributes, the delegate gets a plain field write, and streamType is not
     * checked here.
     */
    @Override
    public void setAudioStreamType(int streamType) {
        if (delegate != null) {
            delegate.streamType = streamType;
        } else {
            super.setAudioStreamType(streamType);
        }
    }

    @Override
    public void setAuxEffectSendLevel(float level) {
        if (delegate != null) {
            delegate.setAuxEffectSendLevel(level);
        } else {
            super.setAuxEffectSendLevel(level);
        }
    }

    /**
     * Once a delegate exists, even URI sources go to it, so loading an ordinary file after an
     * ADPCM buffer hands that file to PcmAudioPlayer. The IOException that the framework declares
     * travels through sneakyThrow.
     */
    @Override
    public void setDataSource(Context context, Uri uri) {
        try {
            if (delegate != null) {
                delegate.setDataSource(context, uri);
            } else {
                super.setDataSource(context, uri);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        if (delegate != null) {
            delegate.setDisplay(sh);
        } else {
            super.setDisplay(sh);
        }
    }

    @Override
    public void setDrmPropertyString(String propertyName, String value) {
        try {
            if (delegate != null) {
                delegate.setDrmPropertyString(propertyName, value);
            } else {
                super.setDrmPropertyString(propertyName, value);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        if (delegate != null) {
            delegate.setLooping(looping);
        } else {
            super.setLooping(looping);
        }
    }

    /**
     * next may itself be a ProxyMediaPlayer. It is passed on as a plain MediaPlayer, and its own
     * delegate is not consulted here.
     */
    @Override
    public void setNextMediaPlayer(MediaPlayer next) {
        if (delegate != null) {
            delegate.setNextMediaPlayer(next);
        } else {
            super.setNextMediaPlayer(next);
        }
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        if (delegate != null) {
            delegate.setOnBufferingUpdateListener(listener);
        } else {
            super.setOnBufferingUpdateListener(listener);
        }
    }

    /**
     * Completion callbacks come from whichever engine held the listener when it was set. A
     * listener set before setDataSourceFromBytes created a delegate stays with the superclass.
     */
    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        if (delegate != null) {
            delegate.setOnCompletionListener(listener);
        } else {
            super.setOnCompletionListener(listener);
        }
    }

    @Override
    public void setOnDrmConfigHelper(OnDrmConfigHelper listener) {
        if (delegate != null) {
            delegate.setOnDrmConfigHelper(listener);
        } else {
            super.setOnDrmConfigHelper(listener);
        }
    }

    @Override
    public void setOnDrmInfoListener(OnDrmInfoListener listener) {
        if (delegate != null) {
            delegate.setOnDrmInfoListener(listener);
        } else {
            super.setOnDrmInfoListener(listener);
        }
    }

    @Override
    public void setOnDrmPreparedListener(OnDrmPreparedListener listener) {
        if (delegate != null) {
            delegate.setOnDrmPreparedListener(listener);
        } else {
            super.setOnDrmPreparedListener(listener);
        }
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        if (delegate != null) {
            delegate.setOnErrorListener(listener);
        } else {
            super.setOnErrorListener(listener);
        }
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        if (delegate != null) {
            delegate.setOnInfoListener(listener);
        } else {
            super.setOnInfoListener(listener);
        }
    }

    @Override
    public void setOnMediaTimeDiscontinuityListener(OnMediaTimeDiscontinuityListener listener, Handler handler) {
        if (delegate != null) {
            delegate.setOnMediaTimeDiscontinuityListener(listener, handler);
        } else {
            super.setOnMediaTimeDiscontinuityListener(listener, handler);
        }
    }

    /**
     * Pair this with prepareAsync: the listener has to be set on the same engine that performs the
     * preparation, which means after delegate is created for the PCM path.
     */
    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        if (delegate != null) {
            delegate.setOnPreparedListener(listener);
        } else {
            super.setOnPreparedListener(listener);
        }
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        if (delegate != null) {
            delegate.setOnSeekCompleteListener(listener);
        } else {
            super.setOnSeekCompleteListener(listener);
        }
    }

    @Override
    public void setOnSubtitleDataListener(OnSubtitleDataListener listener, Handler handler) {
        if (delegate != null) {
            delegate.setOnSubtitleDataListener(listener, handler);
        } else {
            super.setOnSubtitleDataListener(listener, handler);
        }
    }

    @Override
    public void setOnTimedMetaDataAvailableListener(OnTimedMetaDataAvailableListener listener) {
        if (delegate != null) {
            delegate.setOnTimedMetaDataAvailableListener(listener);
        } else {
            super.setOnTimedMetaDataAvailableListener(listener);
        }
    }

    @Override
    public void setOnTimedTextListener(OnTimedTextListener listener) {
        if (delegate != null) {
            delegate.setOnTimedTextListener(listener);
        } else {
            super.setOnTimedTextListener(listener);
        }
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        if (delegate != null) {
            delegate.setOnVideoSizeChangedListener(listener);
        } else {
            super.setOnVideoSizeChangedListener(listener);
        }
    }

    @Override
    public void setPlaybackParams(PlaybackParams params) {
        if (delegate != null) {
            delegate.setPlaybackParams(params);
        } else {
            super.setPlaybackParams(params);
        }
    }

    @Override
    public boolean setPreferredDevice(AudioDeviceInfo deviceInfo) {
        if (delegate != null) {
            return delegate.setPreferredDevice(deviceInfo);
        } else {
            return super.setPreferredDevice(deviceInfo);
        }
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (delegate != null) {
            delegate.setScreenOnWhilePlaying(screenOn);
        } else {
            super.setScreenOnWhilePlaying(screenOn);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (delegate != null) {
            delegate.setSurface(surface);
        } else {
            super.setSurface(surface);
        }
    }

    @Override
    public void setSyncParams(SyncParams params) {
        if (delegate != null) {
            delegate.setSyncParams(params);
        } else {
            super.setSyncParams(params);
        }
    }

    @Override
    public void setVideoScalingMode(int mode) {
        if (delegate != null) {
            delegate.setVideoScalingMode(mode);
        } else {
            super.setVideoScalingMode(mode);
        }
    }

    /**
     * Both gains are forwarded untouched, and any range check happens in the receiving engine.
     */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (delegate != null) {
            delegate.setVolume(leftVolume, rightVolume);
        } else {
            super.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        if (delegate != null) {
            delegate.setWakeMode(context, mode);
        } else {
            super.setWakeMode(context, mode);
        }
    }

    /**
     * This class keeps no state of its own, so a start() without an earlier prepare is passed
     * straight to the delegate, which has to handle that order itself.
     */
    @Override
    public void start() {
        if (delegate != null) {
            delegate.start();
        } else {
            super.start();
        }
    }

    @Override
    public void stop() {
        if (delegate != null) {
            delegate.stop();
        } else {
            super.stop();
        }
    }

    /**
     * The int overload has its own override, so callers using either seekTo form end up on the
     * same engine.
     */
    @Override
    public void seekTo(int msec) {
        if (delegate != null) {
            delegate.seekTo(msec);
        } else {
            super.seekTo(msec);
        }
    }

    /**
     * The headers map and cookie list are forwarded as given. The checked IOException from the
     * framework signature is rethrown through sneakyThrow.
     */
    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers, List<HttpCookie> cookies) {
        try {
            if (delegate != null) {
                delegate.setDataSource(context, uri, headers, cookies);
            } else {
                super.setDataSource(context, uri, headers, cookies);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void setOnDrmInfoListener(OnDrmInfoListener listener, Handler handler) {
        if (delegate != null) {
            delegate.setOnDrmInfoListener(listener, handler);
        } else {
            super.setOnDrmInfoListener(listener, handler);
        }
    }

    @Override
    public void setOnDrmPreparedListener(OnDrmPreparedListener listener, Handler handler) {
        if (delegate != null) {
            delegate.setOnDrmPreparedListener(listener, handler);
        } else {
            super.setOnDrmPreparedListener(listener, handler);
        }
    }

    @Override
    public void setOnMediaTimeDiscontinuityListener(OnMediaTimeDiscontinuityListener listener) {
        if (delegate != null) {
            delegate.setOnMediaTimeDiscontinuityListener(listener);
        } else {
            super.setOnMediaTimeDiscontinuityListener(listener);
        }
    }

    @Override
    public void setOnSubtitleDataListener(OnSubtitleDataListener listener) {
        if (delegate != null) {
            delegate.setOnSubtitleDataListener(listener);
        } else {
            super.setOnSubtitleDataListener(listener);
        }
    }

    @Override
    public void addTimedTextSource(Context context, Uri uri, String mimeType) {
        try {
            if (delegate != null) {
                delegate.addTimedTextSource(context, uri, mimeType);
            } else {
                super.addTimedTextSource(context, uri, mimeType);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        try {
            if (delegate != null) {
                delegate.setDataSource(context, uri, headers);
            } else {
                super.setDataSource(context, uri, headers);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * There is no try block here because neither call declares a checked exception; the method
     * compiles without a throws clause.
     */
    @Override
    public void addTimedTextSource(FileDescriptor fd, String mimeType) {
        if (delegate != null) {
            delegate.addTimedTextSource(fd, mimeType);
        } else {
            super.addTimedTextSource(fd, mimeType);
        }
    }

    @Override
    public void setDataSource(String path) {
        try {
            if (delegate != null) {
                delegate.setDataSource(path);
            } else {
                super.setDataSource(path);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void addTimedTextSource(FileDescriptor fd, long offset, long length, String mimeType) {
        if (delegate != null) {
            delegate.addTimedTextSource(fd, offset, length, mimeType);
        } else {
            super.addTimedTextSource(fd, offset, length, mimeType);
        }
    }

    /**
     * The descriptor is passed on as is, and the IOException the framework declares reaches the
     * caller through sneakyThrow.
     */
    @Override
    public void setDataSource(AssetFileDescriptor afd) {
        try {
            if (delegate != null) {
                delegate.setDataSource(afd);
            } else {
                super.setDataSource(afd);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void setDataSource(FileDescriptor fd) {
        try {
            if (delegate != null) {
                delegate.setDataSource(fd);
            } else {
                super.setDataSource(fd);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * offset and length are byte positions within fd and are forwarded unchanged to the chosen
     * engine.
     */
    @Override
    public void setDataSource(FileDescriptor fd, long offset, long length) {
        try {
            if (delegate != null) {
                delegate.setDataSource(fd, offset, length);
            } else {
                super.setDataSource(fd, offset, length);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * This is the same routing setDataSourceFromBytes uses for unparsed bytes. Unlike that method,
     * it has no API level check, so on releases before 23 the superclass call here is reached
     * without a guard.
     */
    @Override
    public void setDataSource(MediaDataSource dataSource) {
        if (delegate != null) {
            delegate.setDataSource(dataSource);
        } else {
            super.setDataSource(dataSource);
        }
    }

    // Rethrows checked exceptions from the framework without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so it never fails and the original Throwable is
        // thrown as it is. At each call site T is inferred as RuntimeException, which spares the
        // caller a throws clause. The RuntimeException return type is never produced; it only lets
        // callers write throw sneakyThrow(t) so that the compiler sees the branch end.
        throw (T) thrown;
    }
}
