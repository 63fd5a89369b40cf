/*
 * Defines a boolean condition that can be evaluated and can push its result to attached key
 * listeners. Its builder queues listeners and attaches them to a target when built.
 */
package app.settings.dependency;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public interface Condition2 {
    void dispatch();

    boolean evaluate(boolean fromRadio);

    Condition2 addDependency(KeyListener keyListener);

    class Builder {
        public final List<KeyListener> pending;
        public final Stack<LogicalOperator> operators;
        public Condition2 target;

        public Builder(final Condition2 target) {
            this.pending = new ArrayList<KeyListener>();
            this.operators = new Stack<LogicalOperator>();
            this.target = target;
        }

        public Condition2 build() {
            // A leftover operator on the stack makes build fail before any queued listener is
            // attached to the target.
            if (!this.operators.isEmpty()) {
                throw new IllegalStateException("Too few and() or or()");
            }
            final Iterator<KeyListener> iterator = this.pending.iterator();
            while (iterator.hasNext()) {
                // Listeners attach in queue order, and the target itself is returned.
                this.target.addDependency(iterator.next());
            }
            return this.target;
        }
    }
}
