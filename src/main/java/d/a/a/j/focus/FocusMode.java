/*
 * Three named focus settings; the enum itself carries no behaviour.
 */
package d.a.a.j.focus;

public enum FocusMode {
    FOCUSABLE, NOT_FOCUSABLE, FOCUSABLE_CHILDS;
}
