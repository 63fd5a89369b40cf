package com.obsatro.navui.appkit;

/**
 * CannotLoadSubscriptionScreen's model.
 */
public interface CannotLoadSubscriptionScreen extends GenericDialogScreen {

}
