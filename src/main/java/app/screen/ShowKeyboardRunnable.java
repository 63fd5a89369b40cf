/*
 * When run, asks the host's input method manager to show the soft keyboard for the stored view,
 * with no flags (0).
 */
package app.screen;

import android.view.View;

public final class ShowKeyboardRunnable implements Runnable
{
    @Override
    public final void run()
    {
        this.host.getInputMethodManager().showSoftInput(this.view, 0);
    }

    public ShowKeyboardRunnable(SoftInputController host, View view)
    {
        this.host = host;
        this.view = view;
    }

    public final SoftInputController host;

    public final View view;
}
