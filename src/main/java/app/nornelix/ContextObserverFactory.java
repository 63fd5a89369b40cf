/*
 * Builds a MapStatusTracker from a task context and two consumers, one run when the context is
 * ready and one when it is lost. UpdatesQueueLifecycleController calls the shared INSTANCE once
 * from its constructor.
 */
package app.nornelix;

import app.data.ValueConsumer;
import app.core.MapStatusTracker;
import app.core.TaskContext;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** Creates the {@link MapStatusTracker} observing the task context. */
public final class ContextObserverFactory extends FunctionReferenceImpl implements Function3 {
    public static final ContextObserverFactory INSTANCE = new ContextObserverFactory();

    @Override
    public Object invoke(Object taskContext, Object onReady, Object onLost) {
        // Arguments arrive untyped through Function3 and are cast in call order: context, then the
        // ready consumer, then the lost consumer.
        return new MapStatusTracker((TaskContext) taskContext, (ValueConsumer) onReady, (ValueConsumer) onLost);
    }

    public ContextObserverFactory() {
        super(3, MapStatusTracker.class, "<init>",
                "<init>(Lcom/obsatro/navui/taskkit/TaskContext;Lcom/obsatro/navui/functional/Consumer1;Lcom/obsatro/navui/functional/Consumer1;)V",
                0);
    }
}
