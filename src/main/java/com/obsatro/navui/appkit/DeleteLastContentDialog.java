package com.obsatro.navui.appkit;

/**
 * Dialog prompting the user to delete some content.
 */
public interface DeleteLastContentDialog extends AppDialog {

}
