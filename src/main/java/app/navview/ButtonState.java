/*
 * Three states for a button: NORMAL, PRESSED or ACTIVE; ItemKey.STATE holds one.
 */
package app.navview;

public enum ButtonState
{
    NORMAL, PRESSED, ACTIVE
}
