package com.obsatro.navui.appkit;

/**
 * NoGpsDialog's model.
 */
public interface NoGpsDialog extends AppDialog {

}
