/*
 * Builds a fixed set of speech components on demand and hands them out by type. isAvailable fills
 * the set on its first call after construction or after shutdown, then tells listeners via
 * onAvailable. getComponent returns null until that happens; afterwards it returns the first
 * component, in insertion order, that is an instance of the requested type. shutdown clears the
 * initialized flag, tells listeners via onUnavailable and empties the set. All three synchronize
 * on the manager.
 */
package app.media;

import android.content.Context;

import app.speech2.ComponentProvider;
import app.speech2.SpeechComponent;
import app.speech.remote.RemoteServiceFactory;
import app.speech.tts.TtsEngineFactory;

import java.util.LinkedHashSet;

public class TtsManager implements ComponentProvider {
  public final LinkedHashSet<SpeechComponent> engines;
  public final LinkedHashSet<Listener> listeners;
  public final Context context;
  public final RemoteServiceFactory settings;
  public final TtsEngineFactory ttsSettings;
  public volatile boolean initialized;

  public TtsManager(Context context, RemoteServiceFactory settings, TtsEngineFactory ttsSettings) {
    this.engines = new LinkedHashSet<>();
    this.listeners = new LinkedHashSet<>();
    this.context = context;
    this.settings = settings;
    this.ttsSettings = ttsSettings;
  }

  @Override
  public <T extends SpeechComponent> T getComponent(Class<T> type) {
    boolean available;
    // The flag and the set are read under one lock, so a shutdown cannot land between them.
    T result = null;
    // Holds the manager's monitor, the same one isAvailable and shutdown take.
    synchronized (this) {
      available = initialized;
      if (available) {
        for (SpeechComponent engine : engines) {
          if (type.isInstance(engine)) {
            result = type.cast(engine);
            break;
          }
        }
      }
    }
    return result;
  }

  @Override
  public synchronized boolean isAvailable() {
    if (!initialized) {
      // Components are removed at shutdown, so another isAvailable after shutdown adds fresh
      // instances.
      engines.add(new StockTtsEngine(ttsSettings));
      engines.add(new PlaybackController(settings));
      engines.add(new StockAudioPolicyManager(context));
      // initialized is set before listeners run, so onAvailable may call getComponent on the same
      // thread (the monitor is reentrant) and receive components.
      initialized = true;
      for (Listener listener : listeners) {
        listener.onAvailable();
      }
    }
    // Always returns true, because the components are created here when missing.
    return true;
  }

  @Override
  public synchronized void shutdown() {
    // Cleared before listeners are told, so getComponent called from onUnavailable already returns
    // null.
    initialized = false;
    for (Listener listener : listeners) {
      listener.onUnavailable();
    }
    for (SpeechComponent engine : engines) {
      engine.start();
    }
    engines.clear();
  }
}
