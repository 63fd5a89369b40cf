/*
 * Declares a GenericDialogScreen subtype, reaching ScreenComponent through it, with no added
 * members.
 */
package com.obsatro.navui.appkit;

public interface DownloadYourMapScreen extends GenericDialogScreen {

}
