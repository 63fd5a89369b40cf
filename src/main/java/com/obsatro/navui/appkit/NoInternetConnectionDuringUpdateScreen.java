package com.obsatro.navui.appkit;

/**
 * NoInternetConnectionDuringUpdateScreen's model.
 */
public interface NoInternetConnectionDuringUpdateScreen extends GenericDialogScreen {

}
