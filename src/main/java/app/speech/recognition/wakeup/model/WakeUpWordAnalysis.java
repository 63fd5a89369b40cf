package app.speech.recognition.wakeup.model;

/**
 * The result of analysing a candidate wake-up word; an empty one stands before any word was
 * analysed.
 */
public final class WakeUpWordAnalysis {
}
