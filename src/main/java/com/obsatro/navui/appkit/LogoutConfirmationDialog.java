package com.obsatro.navui.appkit;

/**
 * LogoutConfirmationDialog's model.
 */
public interface LogoutConfirmationDialog extends AppDialog {

}
