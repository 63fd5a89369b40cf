/*
 * Immutable name tagged with a short type code, held in arrays by NameWithTts.
 */
package app.location2;

public final class Refinement
{
    public final String name;
    public final short type;

    public Refinement(String name, short type)
    {
        this.name = name;
        this.type = type;
    }
}
