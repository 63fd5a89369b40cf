package com.obsatro.navui.nuancespeech;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

import app.util.AudioStreamManager;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Java side of the native speech synthesizer. Forwards requests to the native engine and plays
 * the synthesized audio through an AudioTrack.
 */
public class SynthProxy {
    /**
     * Instance tags are built from this plus the instance id, for example "SynthProxyJ#2" for the
     * second proxy created in the process.
     */
    private static final String TAG = "SynthProxyJ";
    /**
     * Multiplier applied to AudioTrack's minimum buffer size, not a byte count.
     */
    private static final int DEFAULT_BUFFER_SIZE = 4;
    private static final int INVALID_BUFFER_SIZE = -1;
    /**
     * Process-wide counter shared by all instances; the first instance gets id 1, because the
     * counter is incremented before it is read.
     */
    private static int sInstanceId = 0;
    /**
     * The constructor starts with 16 kHz mono 16-bit PCM; speechDataAvailable switches to whatever
     * format the engine actually reports.
     */
    private static int DEFAULT_SAMPLE_RATE = 16000;
    private static int DEFAULT_AUDIO_CHANNEL_CONFIG = AudioFormat.CHANNEL_OUT_MONO;
    private static int DEFAULT_AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    /** True if the native synth proxy library could be loaded. */
    public static final boolean NATIVE_LIB_LOADED;

    static {
        // Any Throwable, including UnsatisfiedLinkError, leaves NATIVE_LIB_LOADED false instead of
        // failing class initialization; callers should check the flag before creating an instance.
        boolean loaded = false;
        try {
            System.loadLibrary("nttssynthproxy");
            loaded = true;
        } catch (final Throwable e) {
        }
        NATIVE_LIB_LOADED = loaded;
    }

    // This AudioTrack is used to play back speech.
    private AudioTrack mAudioOut;
    private final String mNativeSoLib;
    private final String mEngineConfig;
    private int internalId = 0; //Unique id for the class.
    private long mLatencyMs;

    private BundleTtsService.SpeechItem mSpeechItem;

    /** Playback completed interface. */
    public interface OnPlaybackCompleteListener {
        /**
         * Playback has completed for the given queued speech request.
         *
         * @param speechItem
         *            The request that was playing back.
         */
        void onPlaybackCompleted(final BundleTtsService.SpeechItem speechItem);
    }

    /** Synthesis of the current request has finished. */
    public static final int TTS_SYNTH_DONE = 0;

    /**
     * Synthesis of the current request continues and more data will follow.
     */
    public static final int TTS_SYNTH_PENDING = 1;

    /**
     * Constructor for the class.
     * @param nativeSoLib String containing the voice library file for the engine to load
     * @param engineConfig String containing the engine configuration for use in native init
     */
    public SynthProxy(final String nativeSoLib, final String engineConfig) {
        mNativeSoLib = nativeSoLib;
        mEngineConfig = engineConfig;
        initInstanceId(); //grab a unique id for the tag (if the class is used twice).
        // mAudioOut is still null here, so this always takes the native_setup branch of
        // prepAudioTrack. No AudioTrack exists until updateAudioOut runs.
        prepAudioTrack(AudioStreamManager.getInstance().streamType, DEFAULT_SAMPLE_RATE,
                DEFAULT_AUDIO_FORMAT, convertChannelConfigToNumChannels(DEFAULT_AUDIO_CHANNEL_CONFIG));
        if (DebugFlags.verboseEnabled) {
            getTag(this);
        }
    }

    /**
     * Determine the required output buffer size in bytes, given an audio format.
     *
     * @param rate The sample rate.
     * @param audioFormat The audio format.
     * @param channelCount The channel configuration.
     * @return The size of the output buffer, -1 if the parameters are not supported by the
     *         device.
     */
    private int getBufferSize(final int rate, final int audioFormat, final int channelCount) {
        // The third parameter is passed as the channel mask argument of getMinBufferSize, so
        // callers must pass a channel config such as CHANNEL_OUT_MONO, not a channel count.
        final int minBufferSize =
                AudioTrack.getMinBufferSize(rate, channelCount, audioFormat);
        // A minimum of 2048 bytes gives a 8192-byte buffer.
        if (minBufferSize > 0) {
            return DEFAULT_BUFFER_SIZE * minBufferSize;
        } else if (minBufferSize == AudioTrack.ERROR) {
            // Callers treat -1 as unsupported and keep the current track.
            return INVALID_BUFFER_SIZE;
        } else {
            // Any other non-positive result, such as ERROR_BAD_VALUE, is raised as an exception
            // instead of being returned.
            throw new IllegalArgumentException(String.format(Locale.getDefault(),
                    "Invalid buffer size requested (rate: %d, format %d, config: %d)",
                    Integer.valueOf(rate), Integer.valueOf(audioFormat),
                    Integer.valueOf(channelCount))); //$NON-NLS-1$
        }
    }

    /**
     * Return the internal synth Id.  This is uniquely assigned to each instance in the process.
     * @return
     *     Integer corresponding to the instance id.
     */
    private int getInternalId() {
        return internalId;
    }

    /**
     * Get the logging tag for the class instance.  Used to create detailed logging
     * when there are multiple synths loaded at one time.
     * @param synthInstance
     * @return
     *     String
     */
    public static String getTag(final SynthProxy synthInstance) {
        return new StringBuilder(TAG)
                .append("#").append(synthInstance.getInternalId())
                .toString();
    }

    private static void incrementInstaceId() {
        sInstanceId += 1;
    }

    /**
     * Must run before anything calls getTag, or the tag ends in "#0".
     */
    private void initInstanceId() {
        incrementInstaceId();
        internalId = sInstanceId;
    }

    /**
     * Rebuilds the output track for the engine's reported format and derives the latency used to
     * delay the playback-complete callback. If the format is unsupported, the method returns
     * early, and the track and mLatencyMs are left unchanged.
     */
    private void nativeSetupComplete(final int sampleRate, final int audioSystemFormat, final int numChannels) {
        final int audioFormat = convertAudioSystemToAudioFormat(audioSystemFormat);
        final int channelConfig = convertNumChannelsToChannelConfig(numChannels);
        final int bufferSize = getBufferSize(sampleRate, audioFormat, channelConfig);
        if (bufferSize == INVALID_BUFFER_SIZE) {
            return;
	}

        updateAudioOut(AudioStreamManager.getInstance().streamType,
                sampleRate, audioFormat, channelConfig, bufferSize);

        // Latency is the playback duration of one full buffer. For example, 8192 bytes of mono
        // 16-bit audio at 16000 Hz gives 8192 / 2 / 16000 = 0.256 s, which is 256 ms.
        final double numBytes = bufferSize;
        final double bytesPerSampleSec =
                numBytes / getBytesPerSample(channelConfig, audioFormat) / sampleRate;
        mLatencyMs = (long)(bytesPerSampleSec * 1000.0);

        if (DebugFlags.verboseEnabled) {
            getTag(this);
        }
        native_setBufferSize(mJniData, bufferSize / 2);
    }

    private long mJniData; //JNI data reference.

    /**
     * Make sure the audio output matches the given stream settings. Sets up the native engine
     * again if the audio format changed, or recreates the output track if only the stream type
     * changed.
     * @param streamType int of the enumerated type that the track will be treated as
     * @param sampleRate int of the expected sample rate that the new buffer will contain
     * @param audioFormat int indicating the output PCM format of the buffer
     * @param numChannels int indicating the number of output channels in the buffer
     */
    private void prepAudioTrack(final int streamType, final int sampleRate, final int audioFormat, final int numChannels) {
        // A missing track or any change of rate, encoding or channel count requires a new engine
        // setup. A change of stream type alone only needs a new track.
        if (mAudioOut == null || sampleRate != mAudioOut.getSampleRate()
                || audioFormat != mAudioOut.getAudioFormat()
                || numChannels != mAudioOut.getChannelCount()) {

            // Stop synthesis before shutdown releases the engine and the track. The handle is then
            // cleared so it is not passed again after release.
            if (mJniData != 0) {
                if (DebugFlags.verboseEnabled) {
                    getTag(this);
                }
                stopSync();
                shutdown();
                mJniData = 0;
            }

            if (DebugFlags.traceEnabled) {
                getTag(this);
            }
            if (DebugFlags.traceEnabled) {
                getTag(this);
            }
            // The AudioTrack format constant is mapped to the engine's own numbering, with 1 for
            // 16-bit and 2 for 8-bit.
            native_setup(this, mNativeSoLib, mEngineConfig, sampleRate,
                    convertAudioFormatToAudioSystem(audioFormat), numChannels);

        } else if (streamType != mAudioOut.getStreamType()) {
            // Same format, different stream type: the engine is kept and only the track is
            // recreated with the new attributes.
            final int channelConfig = convertNumChannelsToChannelConfig(numChannels);
            final int bufferSize = getBufferSize(sampleRate, audioFormat, channelConfig);
            // Unsupported parameters leave the existing track in place.
            if (bufferSize == INVALID_BUFFER_SIZE) {
                return;
	    }
            updateAudioOut(streamType, sampleRate, audioFormat, channelConfig, bufferSize);
        }
    }

    /**
     * Callback into Java from native when new data needs to be written to the AudioTrack
     *
     * @param data Synthesized audio data
     * @param size The size of the data buffer, in bytes
     * @param numChannels The number of channels in the data buffer
     * @param synthStatus TTS_SYNTH_DONE or TTS_SYNTH_PENDING
     */
    @SuppressWarnings("unused")
    private void speechDataAvailable(final byte[] data, final int size, final int rate,
            final int audioSystemFormat, final int numChannels, final int synthStatus) {
        if (DebugFlags.traceEnabled) {
            getTag(this);
            final String message = "[" + Thread.currentThread().getId() + "/" + Thread.currentThread().getName()
                    + "] speechDataAvailable: mAudioOut=" + mAudioOut + " " + size + " bytes (" + rate + "/"
                    + convertAudioSystemToAudioFormat(audioSystemFormat) + "/" + numChannels + "/" + synthStatus
                    + "), text: " + (mSpeechItem != null ? mSpeechItem.mText : null);
        }

        // Runs for every chunk, so a format or stream-type change in the middle of an utterance
        // rebuilds the engine or the track before the data is written.
        prepAudioTrack(AudioStreamManager.getInstance().streamType,
                rate, convertAudioSystemToAudioFormat(audioSystemFormat), numChannels);
        // Data is dropped if no track has been created yet.
        if (mAudioOut != null) {
            mAudioOut.write(data, 0, size);
            // Calling play after each write is harmless while the track is already playing. The
            // first chunk starts playback.
            mAudioOut.play();
        }

        // On the last chunk, stop() in stream mode lets the already written audio finish instead
        // of discarding it.
        if (synthStatus == TTS_SYNTH_DONE) {
            if (mAudioOut != null) {
                mAudioOut.stop();
            }
            if (mListener != null) {
                if (DebugFlags.traceEnabled) {
                    getTag(this);
                    final String message = "Listener is " + mListener;
                }
                // The calling thread must have a Looper. Looper.myLooper() is null otherwise, and
                // the Handler cannot be constructed.
                Handler sh = new Handler(Looper.myLooper());
                if (DebugFlags.traceEnabled) {
                    getTag(this);
                    Thread.currentThread().getId();
                    Thread.currentThread().getName();
                }
                // Notify the listener once the buffered audio has been played out.
                sh.postDelayed(new Runnable () {
                    @Override
                    public void run() {
                        if (DebugFlags.traceEnabled) {
                            getTag(SynthProxy.this);
                            Thread.currentThread().getId();
                            Thread.currentThread().getName();
                        }
                        // mListener and mSpeechItem are read when this runs, not when it is
                        // posted. A speak() or listener change during the delay therefore changes
                        // what gets reported.
                        mListener.onPlaybackCompleted(mSpeechItem);
                    }
                }, mLatencyMs);
            }
        }
    }

    /**
     * Set through setPlaybackCompleteListener. When it is null, completion is not reported.
     */
    public OnPlaybackCompleteListener mListener; //Notified when playback of a request completes.

    /**
     * Create a new audio out track based on the current set of stream settings.
     *
     * @param streamType int corresponding to the enumerated values of a stream
     * @param sampleRate sample rate for the audio buffer
     * @param audioFormat the encoded format for the audio buffer
     * @param channelMask mask containing enumerated channels used in the buffer (n.b. this is
     *         NOT the number of channels)
     * @param bufferSize the correctly tuned size of the buffer to match playback parameters
     */
    private void updateAudioOut(final int streamType, final int sampleRate,
            final int audioFormat, final int channelMask, final int bufferSize) {
        if (mAudioOut != null) {
            if (mAudioOut.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                if (DebugFlags.verboseEnabled) {
                    getTag(this);
                }
                mAudioOut.stop();
                mAudioOut.release();
                mAudioOut = null;
	    }
        }

        // Attributes come from the stream type, so the track is routed like that stream.
        final AudioAttributes attributes =
                AudioStreamManager.getAttributes(streamType);
        final AudioFormat format = new AudioFormat.Builder().setEncoding(audioFormat)
                .setChannelMask(channelMask).setSampleRate(sampleRate).build();
        // Stream mode because audio arrives in chunks through write(). Each track gets a newly
        // generated audio session.
        mAudioOut =
                new AudioTrack(attributes, format, bufferSize, AudioTrack.MODE_STREAM,
                        AudioManager.AUDIO_SESSION_ID_GENERATE);

        mAudioOut.setVolume(1.0f);
    }

    /**
     * Release our resources if we go out of scope
     */
    @Override
    public void finalize() {
        if (DebugFlags.traceEnabled) {
            getTag(this);
        }
        // Clears the handle so later native calls from this object receive 0.
        native_finalize(mJniData);
        mJniData = 0;
    }

    public ArrayList<VoiceInfo> getAvailableVoices() {
        return native_getTTSVoices(mJniData);
    }

    public String[] getLanguage() {
        return native_getLanguage(mJniData);
    }

    public int getRate() {
        return native_getRate(mJniData);
    }

    public int isLanguageAvailable(final String lang, final String country, final String variant) {
        return native_isLanguageAvailable(mJniData, lang, country, variant);
    }

    public int loadLanguage(final String lang, final String country, final String variant) {
        return native_loadLanguage(mJniData, lang, country, variant);
    }

    public int setConfig(final String config) {
        return native_setConfig(mJniData, config);
    }

    public int setLanguage(final String lang, final String country, final String variant) {
        return native_setLanguage(mJniData, lang, country, variant);
    }

    public final int setPitch(final int pitch) {
        return native_setPitch(mJniData, pitch);
    }

    /**
     * Set a playback complete listener.
     *
     * @param listener Callback that will be driven when playback completes.
     */
    public void setPlaybackCompleteListener(final OnPlaybackCompleteListener listener) {
        mListener = listener;
    }

    public final int setSpeechRate(final int speechRate) {
        return native_setSpeechRate(mJniData, speechRate);
    }

    /**
     * Release memory being used by the TTS engine.
     */
    public void shutdown() {
        // The engine is shut down before the track. IllegalStateException from stop() is ignored
        // so that release() still runs on a track that was never started.
        native_shutdown(mJniData);
        if (mAudioOut != null) {
            try {
                mAudioOut.stop();
            } catch (final IllegalStateException e) {
            }
            mAudioOut.release();
            mAudioOut = null;
        }
    }

    /**
     * With no speech item, a playback-complete listener receives null.
     */
    public int speak(final String text, final int queueMode) {
        return speak(text, queueMode, null);
    }

    public int stop() {
        return native_stop(mJniData);
    }

    public int stopSync() {
        return native_stopSync(mJniData);
    }

    public int synthesizeToFile(final String text, final String filename) {
        return native_synthesizeToFile(mJniData, text, filename);
    }

    public int speak(final String text, final int queueMode, final BundleTtsService.SpeechItem speechItem) {
        // Kept so the completion callback can report which request finished.
        mSpeechItem = speechItem;
        return native_speak(mJniData, text, queueMode);
    }

    /** JNI bindings **/
    private native void native_finalize(long jniData);

    private native ArrayList<VoiceInfo> native_getTTSVoices(long jniData);

    private native String[] native_getLanguage(long jniData);

    private native int native_getRate(long jniData);

    private native int native_isLanguageAvailable(long jniData, String lang,
            String country, String variant);

    private native int native_loadLanguage(long jniData, String lang,
            String country, String variant);

    private native void native_setBufferSize(long jniData, int newSize);

    private native int native_setConfig(long jniData, String language);

    //Native Java to low shelf filter configuration.
    private native int native_setLowShelf(boolean enableHighShelfFilter, float shelfFilterFreq,
            float q, float minSpeed, float maxSpeed);

    private native int native_setLanguage(long jniData, String lang,
            String country, String variant);

    private native int native_setPitch(long jniData, int pitch);

    private native int native_setSpeechRate(long jniData, int speechRate);

    private native int native_setup(Object engine_this, String soname,
            String configXml, int rate, int audioSystemFormat, int numChannels);

    private native void native_shutdown(long jniData);

    private native int native_speak(long jniData, String text, int queueMode);

    private native int native_stop(long jniData);

    private native int native_stopSync(long jniData);

    private native int native_synthesizeToFile(long jniData, String text, String filename);

    /**
     * Convert from an audio system format number to an AudioTrack format.
     *
     * @param audioSystemFormat An audio system TTS format.
     * @return The corresponding audio format.
     */
    public static int convertAudioSystemToAudioFormat(final int audioSystemFormat) {
        // Engine format codes: 1 is 16-bit PCM, 2 is 8-bit PCM. Any other code maps to
        // ENCODING_INVALID.
        if (audioSystemFormat == 1) {
            return AudioFormat.ENCODING_PCM_16BIT;
        } else if (audioSystemFormat == 2) {
            return AudioFormat.ENCODING_PCM_8BIT;
        }
        return AudioFormat.ENCODING_INVALID;
    }

    /**
     * Convert from an AudioTrack format to an audio system format number.
     *
     * @param audioFormat An AudioTrack format.
     * @return The corresponding AudioSystem format
     */
    public static int convertAudioFormatToAudioSystem(final int audioFormat) {
        // Inverse of convertAudioSystemToAudioFormat. Unknown encodings map to 0.
        if (audioFormat == AudioFormat.ENCODING_PCM_16BIT) {
            return 1;
        } else if (audioFormat == AudioFormat.ENCODING_PCM_8BIT) {
            return 2;
        }
        return 0;
    }

    /**
     * Convert an AudioFormat channel config number to the number of channels.
     *
     * @param channelConfig The AudioFormat channel config number.
     * @return The channel count; 1 for any config that is not stereo.
     */
    public static int convertChannelConfigToNumChannels(final int channelConfig) {
        // Both the current and the legacy stereo constants count as 2 channels. Everything else,
        // including unknown values, counts as 1.
        if (channelConfig == AudioFormat.CHANNEL_OUT_STEREO
                || channelConfig == AudioFormat.CHANNEL_CONFIGURATION_STEREO) {
            return 2;
        } else if (channelConfig == AudioFormat.CHANNEL_OUT_MONO) {
            return 1;
        }
        return 1;
    }

    /**
     * Convert a number of channels to an AudioFormat channel config number.
     *
     * @param channels The number of channels.
     * @return The AudioFormat channel config number; mono for anything but 2 channels.
     */
    public static int convertNumChannelsToChannelConfig(final int channels) {
        if (channels == 1) {
            return AudioFormat.CHANNEL_OUT_MONO;
        } else if (channels == 2) {
            return AudioFormat.CHANNEL_OUT_STEREO;
        }
        return AudioFormat.CHANNEL_OUT_MONO;
    }

    /**
     * Get the number of bytes per sample for a given channel and format configuration.
     *
     * @param channelConfig The AudioFormat channel config value.
     * @param audioFormat The AudioFormat audio format value.
     * @return How many bytes per sample, 0 if the channel config or audio format is not supported.
     */
    public static int getBytesPerSample(final int channelConfig, final int audioFormat) {
        // This is the byte size of one frame across all channels. For example, stereo 16-bit gives
        // 2 * 2 = 4, and mono 8-bit gives 1.
        int channelCount = 0;
        if (channelConfig == AudioFormat.CHANNEL_OUT_MONO
                || channelConfig == AudioFormat.CHANNEL_CONFIGURATION_MONO) {
            channelCount = 1;
        } else if (channelConfig == AudioFormat.CHANNEL_OUT_STEREO
                || channelConfig == AudioFormat.CHANNEL_CONFIGURATION_STEREO) {
            channelCount = 2;
        }
        int bytesPerSample = 0;
        if (audioFormat == AudioFormat.ENCODING_PCM_16BIT) {
            bytesPerSample = 2;
        } else if (audioFormat == AudioFormat.ENCODING_PCM_8BIT) {
            bytesPerSample = 1;
        }
        // Either an unrecognised channel config or an unrecognised format makes the result 0.
        return channelCount * bytesPerSample;
    }

}
