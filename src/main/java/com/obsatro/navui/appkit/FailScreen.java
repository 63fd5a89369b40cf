package com.obsatro.navui.appkit;

/**
 * FailScreen's model.
 */
public interface FailScreen extends GenericDialogScreen {

}
