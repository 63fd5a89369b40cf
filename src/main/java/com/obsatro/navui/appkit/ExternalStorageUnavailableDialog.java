/*
 * Declares another AppResourceUpdateDialog subtype; it adds no methods, constants or nested types.
 */
package com.obsatro.navui.appkit;

public interface ExternalStorageUnavailableDialog extends AppResourceUpdateDialog {

}
