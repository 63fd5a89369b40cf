/*
 * Pairs each save mode with an integer flag value; NO_SAVE carries zero.
 */
package app.menu;

public enum SaveMode {
    NO_SAVE(0),
    CLEAR(1073741824),
    ADD_TO_HISTORY(536870912);

    public final int flags;

    SaveMode(int flags) {
        this.flags = flags;
    }
}
