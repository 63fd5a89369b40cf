/*
 * Declares an AppDialog subtype, so implementers must provide createView and close.
 */
package com.obsatro.navui.appkit;

public interface GermanyCamerasWarningDialog extends AppDialog {

}
