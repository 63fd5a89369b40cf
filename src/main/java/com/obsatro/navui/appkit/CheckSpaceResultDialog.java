package com.obsatro.navui.appkit;

/**
 * CheckSpaceResultDialog's model.
 */
public interface CheckSpaceResultDialog extends ResultDialog {

}
