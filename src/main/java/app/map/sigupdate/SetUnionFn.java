package app.map.sigupdate;

import java.util.HashSet;

import app.map.update.UpdateNode;

import o0.v.b.p;

/**
 * Adds a node's descendants to the given HashSet and returns that same set. Duplicates are dropped
 * by the set.
 */
public final class SetUnionFn implements p
{
    public static final app.map.sigupdate.SetUnionFn INSTANCE = new app.map.sigupdate.SetUnionFn();

    @Override
    public final Object x(Object target, Object node)
    {
        HashSet set = (HashSet) target;
        set.addAll(((UpdateNode) node).getDescendants());
        return set;
    }
}
