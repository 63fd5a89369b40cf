/*
 * Defers a hit-area rebuild: when run, it asks the touch layout to collect hit areas from the
 * given parent view group, passing null as the second argument.
 */
package app.screen;

import android.view.ViewGroup;

import com.obsatro.navui.stocksystemport.TouchLayout;

public final class LayoutUpdateRunnable implements Runnable
{
    @Override
    public final void run()
    {
        this.layout.collectHitAreas(this.parent, null);
    }

    public LayoutUpdateRunnable(TouchLayout layout, ViewGroup parent)
    {
        this.layout = layout;
        this.parent = parent;
    }

    public final TouchLayout layout;

    public final ViewGroup parent;
}
