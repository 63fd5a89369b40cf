package com.obsatro.navui.appkit;

/**
 * FailAndRetryScreen's model.
 */
public interface FailAndRetryScreen extends GenericDialogScreen {

}
