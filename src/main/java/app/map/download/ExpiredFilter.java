/*
 * Predicate that accepts an update node when its isComplete reports true; the shared INSTANCE
 * serves every caller.
 */
package app.map.download;

import app.data.Predicate;
import app.map.update.UpdateNode;

/** Update filter selecting all completed updates */
public final class ExpiredFilter implements Predicate
{
    public ExpiredFilter()
    {
    }

    @Override
    public final boolean test(final Object obj)
    {
        // A non-UpdateNode argument throws ClassCastException.
        return ((UpdateNode) obj).isComplete();
    }

    public static final ExpiredFilter INSTANCE = new ExpiredFilter();
}
