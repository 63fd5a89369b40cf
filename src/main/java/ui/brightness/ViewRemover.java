/*
 * Transition callback that removes the given layout from its container when run;
 * VisualCuePresenter creates one for each frame it adds.
 */
package ui.brightness;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.transition.TransitionHost;

public final class ViewRemover implements TransitionHost.TransitionRunnable {
    public final ViewGroup container;
    public final FrameLayout layout;

    public ViewRemover(ViewGroup viewGroup, FrameLayout frameLayout) {
        this.container = viewGroup;
        this.layout = frameLayout;
    }

    @Override
    public void run() {
        this.container.removeView(this.layout);
    }
}
