/*
 * Empty interface deriving from AppDialog, with nothing declared beyond it.
 */
package com.obsatro.navui.appkit;

public interface ResultDialog extends AppDialog {
}
