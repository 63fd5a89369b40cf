package app.model;

import java.util.Map;

import o0.v.b.l;
import o0.v.c.Intrinsics;
import o0.v.c.Lambda;

/**
 * Keeps map entries whose class key is extClass or a subtype of it.
 */
public final class ClassFilter extends Lambda implements l {
    public final Class $extClass;

    public ClassFilter(Class extClass) {
        super(1);
        this.$extClass = extClass;
    }

    @Override // o0.v.b.l
    public Object g(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        Intrinsics.e(entry, "it");
        return Boolean.valueOf(this.$extClass.isAssignableFrom((Class) entry.getKey()));
    }
}
