package app.tts;

import android.content.Context;

import app.settings.PreferenceStore;
import app.speech.tts.TtsEngine;
import app.speech.tts.TtsEngineFactory;
import app.speech.tts.TtsInitListener;

import com.obsatro.navui.nuancespeech.BundleTextToSpeech;

import java.io.File;

/**
 * Creates the bundled voice engine. Its data is looked up in the "VAutoTTS" folder of the base path,
 * unless the search path setting points to an existing directory.
 */
public class BundleTtsFactory implements TtsEngineFactory {

    public final Context context;
    public final PreferenceStore settings;
    public final String basePath;

    public BundleTtsFactory(Context context, PreferenceStore settings, String basePath) {
        this.context = context;
        this.settings = settings;
        this.basePath = basePath;
    }

    @Override
    public TtsEngine createEngine(TtsInitListener initListener) {
        // basePath is joined directly, so it must already end with a separator.
        String defaultPath = basePath + "VAutoTTS";
        String currentPath = defaultPath;
        try {
            // The setting is used only if it names an existing directory; otherwise the default
            // folder is used.
            String searchPath = settings.getStringOrDefault("com.obsatro.navui.setting.VoiceTTSSearchPath", defaultPath);
            File voiceTTS = new File(searchPath);
            if (voiceTTS.exists() && voiceTTS.isDirectory()) {
                currentPath = searchPath;
            }
        } catch (NullPointerException e) {
            // keeps the default path
        }
        return new BundleTextToSpeech(context, initListener, currentPath);
    }

}
