/*
 * Member-less subtype of GenericDialogScreen, adding no declarations.
 */
package com.obsatro.navui.appkit;

public interface SubscriptionRestoredSuccessfullyScreen extends GenericDialogScreen {
}
