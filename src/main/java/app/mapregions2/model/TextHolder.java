package app.mapregions2.model;

/**
 * Holds a text that a ResultHandler fills in from a TextProvider.
 */
public class TextHolder {
    public String text;
}
