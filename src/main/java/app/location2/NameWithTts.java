/*
 * Immutable name with its text-to-speech string and Refinement array, used by AddressPosition for
 * country, state, city and street.
 */
package app.location2;

public final class NameWithTts
{
    public final String name;
    public final String ttsString;
    public final Refinement[] refinements;

    public NameWithTts(String name, String ttsString, Refinement[] refinements)
    {
        this.name = name;
        this.ttsString = ttsString;
        this.refinements = refinements;
    }
}
