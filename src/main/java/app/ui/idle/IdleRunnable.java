/*
 * Adapts a no-argument Kotlin function to Runnable so a Handler can post it.
 */
package app.ui.idle;

import kotlin.jvm.functions.Function0;

public final class IdleRunnable implements Runnable {

    public final Function0 callback;


    @Override
    public final void run() {
        callback.invoke();
    }


    public IdleRunnable(Function0 callback) {
        this.callback = callback;
    }
}
