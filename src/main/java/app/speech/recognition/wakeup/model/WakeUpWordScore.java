package app.speech.recognition.wakeup.model;

/**
 * How well a typed wake-up word can be recognised, worst first; the quality indicator shows the
 * level of the ordinal.
 */
public enum WakeUpWordScore {
    BAD,
    WEAK,
    GOOD
}
