/*
 * Something that can be released or reset; CallbackRegistry releases each instance it holds.
 */
package ui.lifecycle;

public interface Releasable {
    void release();

    void reset();
}
