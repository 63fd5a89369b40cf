/*
 * Declares the attach, update and destroy hooks that a managed component implements.
 */
package app.component;

import android.content.Context;

import app.layout.size.ScreenSize;

/**
 * A manageable component
 */
public interface ComponentLifecycle {

    void attach(ScreenSize size, Context context);
    void onDestroy();
    void update();

}
