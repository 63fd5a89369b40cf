/*
 * Auto-complete is reported off for every state passed in.
 */
package app.suggestion;

public final class SuggestionFlags {
    
    public static boolean isAutoCompleteEnabled(SuggestionState context) {
        return false;
    }
}
