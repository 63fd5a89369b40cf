package app.speech.recognition.wakeup.model;

/**
 * Holds the wake-up word of the speech recognizer and checks and changes it.
 */
public interface WakeUpWordManager {

    /**
     * @return the pronunciation of the current wake-up word
     */
    String getDescription();

    /**
     * @return the name of the current wake-up word
     */
    String getName();

    /**
     * @return whether the wake-up word may be changed now
     */
    boolean canChange();

    /**
     * Analyses a candidate wake-up word.
     *
     * @param text the typed word
     * @return the analysis of the word
     */
    WakeUpWordAnalysis parse(String text);

    void setWakeUpWord(String text);
}
