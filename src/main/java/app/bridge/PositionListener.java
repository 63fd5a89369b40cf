/*
 * Source-change listener that copies the boolean flag it receives into a NavigationActiveProperty
 * and ignores the RouteRange argument.
 */
package app.bridge;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.core.value.RouteRange;

public final class PositionListener implements CurrentPositionTask.SourceChangeListener {
    public final NavigationActiveProperty target;

    @Override
    public final void onSourceChanged(RouteRange motion, boolean value) {
        // No filtering is done; each callback publishes its flag.
        target.setValue(value);
    }

    public PositionListener(NavigationActiveProperty target) {
        this.target = target;
    }
}
