/*
 * Presents several TtsEngine instances as one. speak and synthesizeToFile route each call to the
 * first engine that lists a voice named by params' voiceName, or to the first engine when nothing
 * matches, and store that choice in currentEngine. Voice lists are joined in engine order.
 * isSpeaking is true if any engine is speaking, and stop, setUtteranceListener and shutdown call
 * every engine.
 */
package app.media;

import android.speech.tts.TextToSpeech;

import app.speech.tts.TtsEngine;
import app.speech.tts.TtsUtteranceListener;
import app.speech.tts.TtsVoice;

import java.security.InvalidParameterException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class CompositeTtsEngine implements TtsEngine {
  /**
   * The engine picked by the latest speak or synthesizeToFile call; it starts as the first engine.
   */
  public TtsEngine currentEngine;
  public final List<TtsEngine> engines;

  public CompositeTtsEngine(List<TtsEngine> engines) {
    // An empty list is rejected so that engines.get(0), the fallback in selectEngine, always
    // exists.
    if (engines.isEmpty()) {
      throw new InvalidParameterException("Engines cannot be empty.");
    }
    // A read-only view of the caller's list, so later changes the caller makes to that list still
    // show through.
    this.engines = Collections.unmodifiableList(engines);
    currentEngine = engines.get(0);
  }

  /**
   * Example: with engines A and B where only B lists voice "x", voiceName "x" selects B. Null
   * params, a missing voiceName or an unknown name select A.
   */
  public final TtsEngine selectEngine(HashMap<String, String> params) {
    TtsEngine result = null;
    if (params != null) {
      String voice = params.get("voiceName");
      for (TtsEngine engine : engines) {
        List<TtsVoice> voices = engine.getAvailableVoices();
        if (voices != null) {
          boolean found = false;
          for (TtsVoice entry : voices) {
            if (entry.getName().equals(voice)) {
              result = engine;
              found = !found;
              if (found) {
                break;
              }
            }
          }
          if (found) {
            return result;
          }
        }
      }
    }
    return engines.get(0);
  }

  @Override
  public List<TtsVoice> getAvailableVoices() {
    // Engines that return null are skipped; each engine's voices keep their order, and engines
    // follow list order.
    List<TtsVoice> voices = new LinkedList<>();
    for (TtsEngine engine : engines) {
      if (engine.getAvailableVoices() != null) {
        voices.addAll(engine.getAvailableVoices());
      }
    }
    return Collections.unmodifiableList(voices);
  }

  @Override
  public boolean isSpeaking() {
    for (TtsEngine engine : engines) {
      if (engine.isSpeaking()) return true;
    }
    return false;
  }

  @Override
  public int setUtteranceListener(TtsUtteranceListener listener) {
    // Every engine is called even after a failure; the result is SUCCESS unless one fails, and
    // then it is the code of the last engine that failed.
    int result = TextToSpeech.SUCCESS;
    for (TtsEngine engine : engines) {
      int currentResult = engine.setUtteranceListener(listener);
      if (currentResult != TextToSpeech.SUCCESS) {
        result = currentResult;
      }
    }
    return result;
  }

  @Override
  public void shutdown() {
    for (TtsEngine engine : engines) {
      engine.shutdown();
    }
  }

  @Override
  public int speak(String text, String utteranceId, int queueMode, HashMap<String, String> params) {
    currentEngine = selectEngine(params);
    return currentEngine.speak(text, utteranceId, queueMode, params);
  }

  @Override
  public int stop() {
    int result = TextToSpeech.SUCCESS;
    for (TtsEngine engine : engines) {
      int currentResult = engine.stop();
      if (currentResult != TextToSpeech.SUCCESS) {
        result = currentResult;
      }
    }
    return result;
  }

  @Override
  public int synthesizeToFile(String text, HashMap<String, String> params, String fileName) {
    currentEngine = selectEngine(params);
    return currentEngine.synthesizeToFile(text, params, fileName);
  }
}
