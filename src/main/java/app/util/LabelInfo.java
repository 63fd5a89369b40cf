/*
 * Mutable holder for up to three lines of label text, a key and a count.
 */
package app.util;

public class LabelInfo {
    public CharSequence primaryText, secondaryText, tertiaryText;
    public String key;
    public int count;
}
