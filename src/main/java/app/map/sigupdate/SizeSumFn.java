package app.map.sigupdate;

import app.map.update.UpdateNode;

import o0.v.b.p;

/**
 * Adds a node's total size to a running total. The total must be a boxed Long.
 */
public final class SizeSumFn implements p
{

    public static final app.map.sigupdate.SizeSumFn INSTANCE = new app.map.sigupdate.SizeSumFn();

    @Override
    public final Object x(Object total, Object node)
    {
        long sum = (Long) total;
        // The result is a Long, so it can be passed back in as the next total.
        return ((UpdateNode) node).getTotalSize() + sum;
    }
}
