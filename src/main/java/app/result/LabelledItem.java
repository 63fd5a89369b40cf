/*
 * Declares a type that exposes a label string and a description string.
 */
package app.result;

public interface LabelledItem {
    String getLabel();
    String getDescription();
}
