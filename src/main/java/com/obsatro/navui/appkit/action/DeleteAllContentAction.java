package com.obsatro.navui.appkit.action;

import android.net.Uri;

import app.action2.ActionHost;

/**
 * UI Action for deleting all contents from given content type list.
 */
public interface DeleteAllContentAction extends ActionHost{

    /**
     * Uri to address this action, in the same action scheme as the others.
     */
    Uri uri = Uri.parse("action://DeleteAllContent");
}
