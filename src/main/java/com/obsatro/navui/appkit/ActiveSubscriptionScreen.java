package com.obsatro.navui.appkit;

/**
 * ActiveSubscriptionScreen's model.
 */
public interface ActiveSubscriptionScreen extends GenericDialogScreen {

}
