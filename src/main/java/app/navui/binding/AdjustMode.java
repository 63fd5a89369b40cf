/*
 * Declares three adjustment modes, whose ordinals run from 0 to 2 in declaration order.
 */
package app.navui.binding;

public enum AdjustMode {
    LOCK,
    NOT_ADJUST,
    ADJUST;

    AdjustMode() {
    }
}
