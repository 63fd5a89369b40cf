/*
 * Base for conditions that keep an ordered list of key listeners; on dispatch it evaluates once
 * and sends that one result to each listener.
 */
package app.settings.dependency;

import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.List;

public abstract class DependencyBase implements Condition2 {
    public final List<KeyListener> dependencies;

    public DependencyBase() {
        this.dependencies = new ArrayList<KeyListener>();
    }

    @Override
    public void dispatch() {
        if (this.dependencies.isEmpty()) {
            if (DebugFlags.enabled);
        }
        else {
            // Evaluated once with fromRadio false, so every listener gets the same value; with no
            // listeners nothing is evaluated.
            final boolean evaluate = this.evaluate(false);
            for (final KeyListener dependency : this.dependencies) {
                dependency.onValueChanged(dependency.getKey(), evaluate);
            }
        }
    }

    @Override
    public Condition2 addDependency(final KeyListener keyListener) {
        // Duplicates are kept, so a listener added twice is notified twice; returning this allows
        // chained adds.
        this.dependencies.add(keyListener);
        return this;
    }
}
