package com.obsatro.navui.appkit;

/**
 * DeleteAllContentDialog's model.
 */
public interface DeleteAllContentDialog extends AppDialog {

}
