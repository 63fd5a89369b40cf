/*
 * Two text scale levels: medium and large.
 */
package ui.permission;

public enum TextScale {
    MEDIUM,
    LARGE
}
