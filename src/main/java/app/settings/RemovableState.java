/*
 * Removability states with a readable label, which toString returns in place of the constant name.
 */
package app.settings;

public enum RemovableState {
    UNKNOWN("Unknown"),
    REMOVABLE("Removable"),
    NOT_REMOVABLE("Not removable");

    public final String label;

    private RemovableState(final String name) {
        label = name;
    }

    @Override
    public String toString() {
        return label;
    }
}
