package com.obsatro.navui.appkit;

import android.content.Context;
import android.os.Bundle;

import app.context.ScreenComponent;
import app.task2.TaskHandle;

/**
 * Model for a view shown in a dialog.
 */
public interface AppDialog extends ScreenComponent {

    /**
     * Create the view associated with this dialog screen.
     */
    TaskHandle createView(Context appContext, Bundle appInstanceState);

    /**
     * Closes this dialog. Each implementation decides how to tear down the view it created.
     */
    void close();

}
