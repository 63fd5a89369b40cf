/*
 * Fold step that merges each UpdateNode's descendants into a HashSet accumulator.
 */
package app.map.sigupdate;

import java.util.HashSet;

import app.map.update.UpdateNode;

import kotlin.jvm.functions.Function2;

public final class SetUnionFn implements Function2
{
    public static final app.map.sigupdate.SetUnionFn INSTANCE = new app.map.sigupdate.SetUnionFn();

    @Override
    public final Object invoke(Object target, Object node)
    {
        // Mutates and returns the same set, so duplicates collapse and one set gathers the whole
        // fold.
        HashSet set = (HashSet) target;
        set.addAll(((UpdateNode) node).getDescendants());
        return set;
    }
}
