/*
 * Adapts the platform TextToSpeech service to the app's TtsEngine interface. The constructor
 * creates the TextToSpeech instance while holding lock and records the default engine name. The
 * platform's init callback is reposted to the main looper as an InitRunnable, which forwards the
 * status to the app listener. speak and synthesizeToFile first apply optional locale or voice
 * settings from the params map, then strip XML markup unless plainText is set. shutdown cancels a
 * pending init post and nulls tts, after which every method that calls checkInitialized throws
 * IllegalStateException.
 */
package app.media;

import android.content.Context;
import android.media.AudioAttributes;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;
import android.text.TextUtils;

import app.screen.NavUtils;
import app.speech.tts.TtsEngine;
import app.speech.tts.TtsInitListener;
import app.speech.tts.TtsUtteranceListener;
import app.speech.tts.TtsVoice;
import app.util.AudioStreamManager;
import app.util.DebugFlags;
import app.util.Preconditions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class AndroidTtsEngine implements TtsEngine, TextToSpeech.OnInitListener {
  /**
   * Held while the constructor assigns tts and while InitRunnable checks it, so that check cannot
   * run before the assignment finishes.
   */
  public final Object lock;
  public final Context context;
  public final TtsInitListener listener;
  /**
   * Reported as the engine name of every StockVoiceInfo built by getAvailableVoices.
   */
  public final String defaultEngine;
  /**
   * When false, text passed to speak and synthesizeToFile is parsed as XML and reduced to its text
   * nodes.
   */
  public final boolean plainText;
  /**
   * Bound to the main looper, so the init status reaches the listener on the main thread.
   */
  public final Handler handler;
  /**
   * Volatile because shutdown nulls it and other threads may read it afterwards.
   */
  public volatile TextToSpeech tts;
  /**
   * The InitRunnable posted by onInit, kept so shutdown can remove it; both InitRunnable.run and
   * shutdown reset it to null.
   */
  public volatile Runnable pendingInit;
  /**
   * Filled on the first getAvailableVoices call and never rebuilt, not even after shutdown.
   */
  public List<TtsVoice> voicesCache;

  /**
   * Android text to speech implemented on top of {@link android.speech.tts.TextToSpeech}.
   */
  public AndroidTtsEngine(Context context, TtsInitListener listener, boolean plainText, String engine) {
    this.lock = new Object();
    this.context = context;
    this.listener = listener;
    this.plainText = plainText;
    this.handler = new Handler(context.getMainLooper());
    synchronized (lock) {
      // The engine argument is not used; the default engine is always selected.
      if (TextUtils.isEmpty(null)) {
        tts = new TextToSpeech(context, this);
        // Read right after construction, so it names the engine the platform chose as its default.
        defaultEngine = tts.getDefaultEngine();
      }
      else {
        defaultEngine = null;
        tts = new TextToSpeech(context, this, null);
      }
    }
  }

  /**
   * Shared with InitRunnable; a null engine means it was never created or shutdown has run.
   */
  public static void checkInitialized(TextToSpeech tts) {
    if (tts == null) throw new IllegalStateException("TTS engine is not initialized.");
  }

  /**
   * Joins the text content of every text node in the order collectNodesByType returns them, with
   * no separator, so nodes "Turn " and "left" give "Turn left". Parse failures are rethrown as an
   * unchecked RuntimeException.
   */
  public final String toPlainText(String xml) {
    Document doc;
    try {
      doc = NavUtils.parseXml(xml);
    } catch (IOException | SAXException | ParserConfigurationException e) {
      throw new RuntimeException(e);
    }
    Iterable<Node> nodes = NavUtils.collectNodesByType(doc, Node.TEXT_NODE);
    StringBuilder builder = new StringBuilder();
    for (Node current : nodes) {
      builder.append(current.getTextContent());
    }
    return builder.toString();
  }

  public final void applyVoiceParams(HashMap<String, String> params) {
    checkInitialized(tts);
    String voice = params.get("voiceName");
    String country = params.get("country");
    String language = params.get("language");
    String variant = params.get("variant");
    Locale locale;
    // Builds the most specific locale the present fields allow: language "de" and country "AT"
    // with no variant give Locale("de", "AT"). Without a language nothing is changed, even if
    // voiceName is set.
    if (NavUtils.isNullOrEmptyText(language)) {
      locale = null;
    } else if (NavUtils.isNullOrEmptyText(country)) {
      locale = new Locale(language);
    }
    else if (NavUtils.isNullOrEmptyText(variant)) {
      locale = new Locale(language, country);
    }
    else {
      locale = new Locale(language, country, variant);
    }
    if (locale != null) {
      if (!TextUtils.isEmpty(voice)) {
        try {
          // Builds a Voice from the name and locale with quality 0, latency 0, no network
          // requirement and no features. If the platform rejects it with a RuntimeException, only
          // the language is set.
          this.tts.setVoice(new Voice(voice, locale, 0, 0, false, null));
          return;
        } catch (RuntimeException e) {
          this.tts.setLanguage(locale);
          return;
        }
      }
      this.tts.setLanguage(locale);
    }
  }

  @Override
  public List<TtsVoice> getAvailableVoices() {
    checkInitialized(tts);
    if (voicesCache == null) {
      List<TtsVoice> result;
      // Preferred path: one entry per platform Voice. Any RuntimeException here, including a null
      // voice set, switches to scanning locales.
      try {
        Set<Voice> voices = tts.getVoices();
        result = new ArrayList<>(voices.size());
        for (Voice voice : voices) {
          Locale locale = voice.getLocale();
          result.add(new StockVoiceInfo(defaultEngine, voice.getName(), locale.getDisplayName(), "", true, locale, 0));
        }
      }
      catch (RuntimeException e) {
        result = new ArrayList<>();
        for (Locale locale : Locale.getAvailableLocales()) {
          int langStatus;
          try {
            // Probes every locale the JVM knows; a locale that makes the probe throw is treated as
            // status 0 and is dropped by the check below.
            langStatus = tts.isLanguageAvailable(locale);
          }
          catch (RuntimeException ignored) {
            if (DebugFlags.DEBUG_LOG) {
              String msg = "Unsupported locale formatting: " + locale;
            }
            langStatus = 0;
          }
          // Keeps locales supported at country level or finer; language-only support is rejected.
          // Names join display language, country and variant with spaces, for example "English
          // United States " with a trailing space when there is no variant.
          if(langStatus >= TextToSpeech.LANG_COUNTRY_AVAILABLE) {
            result.add(new StockVoiceInfo(defaultEngine,
                    locale.getDisplayLanguage() + " " + locale.getDisplayCountry() + " " + locale.getDisplayVariant(),
                    locale.getDisplayName(),
                    "",
                    true, locale, 0));
          }
        }
      }
      voicesCache = result;
    }
    // Returns a read-only view of the cache, so callers cannot alter what later calls return.
    return Collections.unmodifiableList(voicesCache);
  }

  @Override
  public boolean isSpeaking() {
    checkInitialized(tts);
    return tts.isSpeaking();
  }

  @Override
  public void onInit(int result) {
    // The platform may report init on another thread; posting moves the listener call onto the
    // handler's thread.
    pendingInit = new InitRunnable(this, result);
    handler.post(pendingInit);
  }

  @Override
  public int setUtteranceListener(TtsUtteranceListener utteranceListener) {
    checkInitialized(tts);
    return tts.setOnUtteranceProgressListener(new UtteranceAdapter(utteranceListener));
  }

  @Override
  public void shutdown() {
    checkInitialized(tts);
    // Removing the post stops the listener from receiving an init status after the engine is gone.
    if (pendingInit != null) {
      handler.removeCallbacks(pendingInit);
      pendingInit = null;
    }
    tts.shutdown();
    // A second shutdown call now throws IllegalStateException, because checkInitialized sees null.
    tts = null;
  }

  @Override
  public int speak(String text, String utteranceId, int queueMode, HashMap<String, String> params) {
    // The field is read once, so the null check and the speak call act on the same instance even
    // if shutdown nulls the field meanwhile.
    TextToSpeech tts = this.tts;
    Preconditions.requireNonNullWithMessage(tts, "TTS engine is not initialized.");
    final TextToSpeech engine = tts;
    if (params != null) {
      applyVoiceParams(params);
    }
    // The platform speak call receives a non-null map even when the caller passes none.
    if (params == null) {
      params = new HashMap<>();
    }
    // Audio attributes are applied on every call, so a change of stream type in AudioStreamManager
    // affects the next utterance.
    AudioAttributes audioAttributes = AudioStreamManager.getAttributes(AudioStreamManager.getInstance().streamType);
    engine.setAudioAttributes(audioAttributes);
    String content;
    if (!plainText) {
      content = toPlainText(text);
    } else content = text;
    boolean debugUi = DebugFlags.DEBUG_UI;
    return engine.speak(content, queueMode, params);
  }

  @Override
  public int stop() {
    checkInitialized(tts);
    return tts.stop();
  }

  @Override
  public int synthesizeToFile(String text, HashMap<String, String> params, String fileName) {
    checkInitialized(tts);
    if (params != null) {
      applyVoiceParams(params);
    }
    String content;
    if (!plainText) {
      content = toPlainText(text);
    } else content = text;
    // Unlike speak, this passes a null params map through unchanged and sets no audio attributes.
    return tts.synthesizeToFile(content, params, fileName);
  }

  /**
   * Adapts platform progress callbacks to the app listener; an error ends the utterance and is
   * reported as done.
   */
  public static class UtteranceAdapter extends UtteranceProgressListener {
    /**
     * May be null; each callback then does nothing.
     */
    public final TtsUtteranceListener listener;

    public UtteranceAdapter(TtsUtteranceListener listener) {
      this.listener = listener;
    }

    @Override
    public void onDone(String utteranceId) {
      if (this.listener != null) {
        this.listener.onUtteranceDone(utteranceId);
      }
    }

    @Override
    public void onError(String utteranceId) {
      if (this.listener != null) {
        this.listener.onUtteranceDone(utteranceId);
      }
    }

    @Override
    public void onStart(String utteranceId) {
      if (this.listener != null) {
        this.listener.onUtteranceStart(utteranceId);
      }
    }
  }
}
