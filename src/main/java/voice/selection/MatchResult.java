package voice.selection;

/**
 * Result of comparing a voice's units with the requested distance unit; orderVoices and the
 * shortlist build on these three values.
 */
public enum MatchResult {
    /**
     * The voice did not match at all.
     */
    NO_MATCH,
    /**
     * The voice unit fully matches the requested unit.
     */
    FULL_MATCH,
    /**
     * The voice unit matches the requested unit in part.
     */
    PARTIAL_MATCH
}
