package app.speech.recognition.wakeup;

import app.context.ObservableContext;
import app.speech.recognition.wakeup.model.WakeUpWordManager;

/**
 * The speech recognition kit's wake-up word service, looked up from the kit registry; it gives
 * access to the manager of the wake-up word.
 */
public interface WakeUpWordService extends ObservableContext {

    WakeUpWordManager getWakeUpWordManager();
}
