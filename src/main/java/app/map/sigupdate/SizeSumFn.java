/*
 * Fold step that adds an UpdateNode's total size to a running sum.
 */
package app.map.sigupdate;

import app.map.update.UpdateNode;

import kotlin.jvm.functions.Function2;

public final class SizeSumFn implements Function2
{

    public static final app.map.sigupdate.SizeSumFn INSTANCE = new app.map.sigupdate.SizeSumFn();

    @Override
    public final Object invoke(Object total, Object node)
    {
        // The accumulator must be a non-null Long; a total of 100 and a node of 50 return 150.
        long sum = (Long) total;
        return ((UpdateNode) node).getTotalSize() + sum;
    }
}
