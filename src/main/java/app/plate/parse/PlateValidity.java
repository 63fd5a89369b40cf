/*
 * Declares three reliability levels and an empty ParserTag marker interface.
 */
package app.plate.parse;

public interface PlateValidity {
    public enum Reliability{INVALID,  UNRELIABLE, RELIABLE};

    public interface ParserTag{}
}
