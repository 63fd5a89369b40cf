/*
 * Stand-in for the TTS vendor's bundled speech service (BundleTtsService), called members only.
 * The vendor engine is not here: requests go to the device's own text-to-speech engine.
 */
package com.obsatro.navui.nuancespeech;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.concurrent.ConcurrentHashMap;

public class BundleTtsService extends Service {
    public static final String UTTERANCE_ID = "utteranceId";
    public TextToSpeech tts;
    /** Package of the engine in use; null for the device default. */
    public String enginePackage;
    public final Map<String, ITtsCallback> callbacks = new ConcurrentHashMap<>();

    /** One queued request; the native synth proxy reads its text. */
    public static class SpeechItem {
        public String mText;
    }

    /** True when the service speaks with the engine of the given package. */
    public static boolean matchesBundle(BundleTtsService service, String bundle) {
        return service != null && bundle != null && bundle.equals(service.currentEngine());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createEngine(null);
    }

    @Override
    public void onDestroy() {
        tts.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public final String currentEngine() {
        return enginePackage != null ? enginePackage : tts.getDefaultEngine();
    }

    public final void createEngine(String engine) {
        if (tts != null) {
            tts.shutdown();
        }
        enginePackage = engine;
        tts = engine == null ? new TextToSpeech(this, status -> { }) : new TextToSpeech(this, status -> { }, engine);
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                for (ITtsCallback cb : callbacks.values()) {
                    try {
                        cb.utteranceStarted(utteranceId);
                    } catch (RemoteException e) {
                        // the client is gone
                    }
                }
            }

            @Override
            public void onDone(String utteranceId) {
                for (ITtsCallback cb : callbacks.values()) {
                    try {
                        cb.utteranceCompleted(utteranceId);
                    } catch (RemoteException e) {
                        // the client is gone
                    }
                }
            }

            @Override
            public void onError(String utteranceId) {
                onDone(utteranceId);
            }
        });
    }

    /** The params come as key/value pairs; language, rate and pitch are applied, the rest bundled. */
    public final Bundle applyParams(String[] params) {
        Bundle bundle = new Bundle();
        if (params == null) {
            return bundle;
        }
        String lang = "", country = "", variant = "";
        for (int i = 0; i + 1 < params.length; i += 2) {
            String key = params[i], value = params[i + 1];
            if (key == null || value == null || value.isEmpty()) {
                continue;
            }
            switch (key) {
                case "language": lang = value; break;
                case "country": country = value; break;
                case "variant": variant = value; break;
                case "rate": tts.setSpeechRate(Integer.parseInt(value) / 100f); break;
                case "pitch": tts.setPitch(Integer.parseInt(value) / 100f); break;
                default: bundle.putString(key, value);
            }
        }
        if (!lang.isEmpty()) {
            tts.setLanguage(new Locale(lang, country, variant));
        }
        return bundle;
    }

    public final ITts.Stub binder = new ITts.Stub() {
        @Override
        public int registerCallback(String callingApp, ITtsCallback cb) {
            callbacks.put(callingApp, cb);
            return TextToSpeech.SUCCESS;
        }

        @Override
        public int unregisterCallback(String callingApp, ITtsCallback cb) {
            return callbacks.remove(callingApp, cb) ? TextToSpeech.SUCCESS : TextToSpeech.ERROR;
        }

        @Override
        public void addEarconFile(String callingApp, String earcon, String filename) {
            tts.addEarcon(earcon, new File(filename));
        }

        @Override
        public void addEarcon(String callingApp, String earcon, String packageName, int resId) {
            tts.addEarcon(earcon, packageName, resId);
        }

        @Override
        public void addSpeechFile(String callingApp, String text, String filename) {
            tts.addSpeech(text, new File(filename));
        }

        @Override
        public void addSpeech(String callingApp, String text, String packageName, int resId) {
            tts.addSpeech(text, packageName, resId);
        }

        @Override
        public boolean areDefaultsEnforced() {
            return tts.areDefaultsEnforced();
        }

        @Override
        public List<VoiceInfo> getAvailableVoices() {
            List<VoiceInfo> result = new ArrayList<>();
            if (tts.getVoices() == null) {
                return result;
            }
            int id = 0;
            for (Voice voice : tts.getVoices()) {
                Locale locale = voice.getLocale();
                result.add(new VoiceInfo("", locale.getLanguage() + "_" + locale.getCountry(), voice.getName(),
                        "", "", id++));
            }
            return result;
        }

        @Override
        public String getDefaultEngine() {
            return tts.getDefaultEngine();
        }

        @Override
        public String[] getLanguage() {
            Locale locale = tts.getLanguage();
            if (locale == null) {
                return null;
            }
            try {
                return new String[] {locale.getISO3Language(), locale.getISO3Country(), locale.getVariant()};
            } catch (MissingResourceException e) {
                return null;
            }
        }

        @Override
        public int isLanguageAvailable(String lang, String country, String variant, String[] params) {
            return tts.isLanguageAvailable(new Locale(lang, country, variant));
        }

        @Override
        public boolean isSpeaking() {
            return tts.isSpeaking();
        }

        @Override
        public int playEarcon(String callingApp, String earcon, int queueMode, String[] params) {
            Bundle bundle = applyParams(params);
            return tts.playEarcon(earcon, queueMode, bundle, bundle.getString(UTTERANCE_ID));
        }

        @Override
        public int playSilence(String callingApp, long duration, int queueMode, String[] params) {
            Bundle bundle = applyParams(params);
            return tts.playSilentUtterance(duration, queueMode, bundle.getString(UTTERANCE_ID));
        }

        @Override
        public int setEngineByPackageName(String enginePackageName, String voicesPath) {
            if (enginePackageName == null) {
                return TextToSpeech.ERROR;
            }
            if (!enginePackageName.equals(currentEngine())) {
                createEngine(enginePackageName);
            }
            return TextToSpeech.SUCCESS;
        }

        @Override
        public int speak(String callingApp, String text, int queueMode, String[] params) {
            Bundle bundle = applyParams(params);
            return tts.speak(text, queueMode, bundle, bundle.getString(UTTERANCE_ID));
        }

        @Override
        public int stop(String callingApp) {
            return tts.stop();
        }

        @Override
        public boolean synthesizeToFile(String callingApp, String text, String[] params, String filename) {
            Bundle bundle = applyParams(params);
            return tts.synthesizeToFile(text, bundle, new File(filename),
                    bundle.getString(UTTERANCE_ID)) == TextToSpeech.SUCCESS;
        }
    };
}
