/*
 * Immutable holder for one screen reference.
 */
package app.screens;

public final class DataHolder {
    public final BaseScreen data;

    public DataHolder(BaseScreen data) {
        this.data = data;
    }
}
