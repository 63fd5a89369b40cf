/*
 * Declares no methods, so holders cast to ErrorDialogs to show a dialog.
 */
package app.ui.errordialog;

public interface ErrorDialogHandler {
}
