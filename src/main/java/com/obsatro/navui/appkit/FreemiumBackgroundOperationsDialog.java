package com.obsatro.navui.appkit;

/**
 * A simple dialog that pops up when the freemium background operations feature is used.
 */
public interface FreemiumBackgroundOperationsDialog extends AppDialog {
}
