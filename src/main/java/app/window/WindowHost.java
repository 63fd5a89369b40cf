package app.window;

import android.content.Context;

import app.reporting.Destroyable;

public interface WindowHost extends Destroyable {

    /**
     * @return the current window type.
     */
    int getWindowType();


    Context getContext();
}
