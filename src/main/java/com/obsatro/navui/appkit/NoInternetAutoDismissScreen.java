package com.obsatro.navui.appkit;

/**
 * NoInternetAutoDismissScreen's model.
 */
public interface NoInternetAutoDismissScreen extends GenericDialogScreen {

}
