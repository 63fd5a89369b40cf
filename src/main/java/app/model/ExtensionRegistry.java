package app.model;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import o0.a0.g;
import o0.a0.i;
import o0.a0.r;
import o0.a0.t;
import o0.v.c.Intrinsics;

/**
 * Extensions grouped by the class they were registered under, in registration order.
 */
public final class ExtensionRegistry<T extends Extension> {
    public final LinkedHashMap<Class<? extends T>, Set<T>> extensionsByClass = new LinkedHashMap<>();

    public final void register(Class<? extends T> extClass, T extension) {
        Intrinsics.e(extClass, "extClass");
        Intrinsics.e(extension, "extension");
        Set<T> set = this.extensionsByClass.get(extClass);
        if (set == null) {
            set = new LinkedHashSet<>();
            this.extensionsByClass.put(extClass, set);
        }
        // The same extension may be registered only once per class; a repeat throws.
        if (!set.add(extension)) {
            throw new IllegalStateException("Registering ExtContext multiple times!".toString());
        }
    }

    /**
     * Returns the extensions of every registered class assignable to extClass, subclasses
     * included, in map order.
     */
    public final List<T> getExtensions(Class<? extends T> extClass) {
        Intrinsics.e(extClass, "extClass");
        i filtered = r.c(m0.a.k0.a.e(this.extensionsByClass), new ClassFilter(extClass));
        EntryValueMapper transform = EntryValueMapper.instance;
        Intrinsics.e(filtered, "$this$flatMap");
        Intrinsics.e(transform, "transform");
        return r.i(new g(filtered, transform, t.c1));
    }
}
