/*
 * Runnable that re-enables a grid action menu and then calls onComplete on each of its completion
 * callbacks, in list order.
 */
package app.navui.binding;

import com.obsatro.navui.sigviewkit.SigGridActionMenuView;

import app.navview.CompletionCallback;

public final class GridActionMenuRunnable implements Runnable {

    public final SigGridActionMenuView view;


    /**
     * Constructs a new {@link app.navui.binding.GridActionMenuRunnable} instance.
     */
    public GridActionMenuRunnable(SigGridActionMenuView self) {
        this.view = self;
    }

    @Override
    public void run() {
        SigGridActionMenuView self = this.view;
        // The menu is enabled before any callback runs, so every callback already sees it as
        // enabled.
        self.enabled = true;
        for (CompletionCallback listener : self.listeners) {
            listener.onComplete();
        }
    }
}
