/*
 * Predicate over TaskControl objects that holds when isRunning is true;
 * CompositeHandlerHub.isRunning applies it to every inner hub. The combinators delegate to
 * Predicates.
 */
package remote.handler.hub;

import app.data.Predicate;
import app.data.Predicates;
import app.task.listener.TaskControl;

public final class ReadyPredicate implements Predicate
{

    public static final ReadyPredicate INSTANCE = new ReadyPredicate();

    @Override
    public Predicate and(Predicate other)
    {
        return Predicates.and(this, other);
    }

    @Override
    public Predicate not()
    {
        return Predicates.not(this);
    }

    @Override
    public Predicate or(Predicate other)
    {
        return Predicates.or(this, other);
    }

    @Override
    public final boolean test(Object key)
    {
        // The cast means any argument that is not a TaskControl throws ClassCastException.
        return ((TaskControl) key).isRunning();
    }

    @Override
    public Predicate xor(Predicate other)
    {
        return Predicates.xor(this, other);
    }

}
