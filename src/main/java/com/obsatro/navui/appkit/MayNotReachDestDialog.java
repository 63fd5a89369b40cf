/*
 * Freemium dialog type carrying no members beyond FreemiumDialog.
 */
package com.obsatro.navui.appkit;

public interface MayNotReachDestDialog extends FreemiumDialog {
}
