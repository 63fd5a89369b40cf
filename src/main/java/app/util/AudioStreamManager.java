/*
 * Tracks the audio stream type held in the settings store and tells registered listeners whenever
 * that setting changes. The constructor reads the starting value and then registers
 * settingListener for that single key. On each change, the listener rereads the value through
 * readStreamType and passes it to every entry in listeners. create must run before getInstance,
 * which throws otherwise. The static getAttributes does not use the instance: it builds
 * AudioAttributes for a stream type once and serves later calls from the shared cache.
 */
package app.util;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.util.SparseArray;

import app.screen.NavUtils;
import app.settings.PreferenceStore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Hides the details of managing audio streams from views.
 */
public final class AudioStreamManager {
    /**
     * Keyed by stream type and never cleared, so each type's attributes are built at most once for
     * the life of the process.
     */
    public static final SparseArray<AudioAttributes> attributesCache = new SparseArray<>();
    public static AudioStreamManager instance;
    public final List<AudioStreamListener> listeners = new ArrayList<>();
    /**
     * streamType is assigned before any listener runs, so a listener that reads the field instead
     * of its argument still sees the new value.
     */
    public final PreferenceStore.PreferenceChangeListener settingListener = new PreferenceStore.PreferenceChangeListener() {
        @Override
        public void onSettingChanged(PreferenceStore setting, String key) {
            AudioStreamManager audioStreamManager = AudioStreamManager.this;
            audioStreamManager.streamType = audioStreamManager.readStreamType();
            for (AudioStreamListener listener : AudioStreamManager.this.listeners) {
                listener.onStreamTypeChanged(AudioStreamManager.this.streamType);
            }
        }
    };
    /**
     * Held weakly, so this object does not keep the settings store alive; readStreamType reads
     * through this reference each time.
     */
    public final WeakReference<PreferenceStore> settingRef;
    public int streamType;

    public interface AudioStreamListener {
        void onStreamTypeChanged(int streamType);
    }

    public AudioStreamManager(PreferenceStore settings) {
        boolean debugUi = DebugFlags.DEBUG_UI;
        this.settingRef = new WeakReference<>(settings);
        this.streamType = readStreamType();
        // Registered after the first read, so streamType already holds a value before any change
        // notification arrives.
        settings.addListener(this.settingListener, "com.obsatro.navui.setting.audiostreamtype");
    }

    public final int readStreamType() {
        try {
            return NavUtils.getIntSetting(this.settingRef.get(), "com.obsatro.navui.setting.audiostreamtype");
        } catch (PreferenceStore.PreferenceException e) {
            // Turns the checked PreferenceException into an unchecked one, so the constructor and
            // the listener need no throws clause.
            throw new IllegalStateException("Couldn't read the stream type, are the settings initialised yet?", e);
        }
    }

    /**
     * With STREAM_MUSIC, the first call builds navigation-guidance speech attributes and caches
     * them, and a second call returns that same object.
     */
    public static AudioAttributes getAttributes(int streamType) {
        AudioAttributes attributes = attributesCache.get(streamType);
        if (attributes != null) {
            return attributes;
        }
        AudioAttributes.Builder builder = new AudioAttributes.Builder();
        // The music stream is given an explicit usage and content type. Every other stream type uses
        // the legacy mapping.
        if (streamType == AudioManager.STREAM_MUSIC) {
            builder.setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE);
            builder.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH);
        } else {
            builder.setLegacyStreamType(streamType);
        }
        AudioAttributes newAttributes = builder.build();
        attributesCache.put(streamType, newAttributes);
        return newAttributes;
    }

    /**
     * Builds the shared instance on the given settings; the application calls it once at start.
     */
    public static void create(PreferenceStore settings) {
        instance = new AudioStreamManager(settings);
    }

    public static AudioStreamManager getInstance() {
        AudioStreamManager obj = instance;
        if (obj != null) {
            return obj;
        }
        throw new IllegalStateException("Instance not available, did you forget to call create() first?");
    }
}
