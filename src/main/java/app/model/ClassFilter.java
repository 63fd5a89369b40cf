/*
 * Predicate over map entries keyed by Class, used by ExtensionRegistry to pick the entries whose
 * key is extClass or a subtype of it.
 */
package app.model;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClassFilter extends Lambda implements Function1 {
    public final Class $extClass;

    public ClassFilter(Class extClass) {
        super(1);
        this.$extClass = extClass;
    }

    @Override // o0.v.b.l
    public Object invoke(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        Intrinsics.checkNotNullParameter(entry, "it");
        // With extClass A, an entry keyed by a subclass B of A passes and an unrelated class
        // fails.
        return Boolean.valueOf(this.$extClass.isAssignableFrom((Class) entry.getKey()));
    }
}
