/*
 * Stores extensions grouped by the class they were registered under and finds them by class,
 * including subclasses.
 */
package app.model;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.sequences.FlatteningSequence;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.jvm.internal.Intrinsics;

public final class ExtensionRegistry<T extends Extension> {
    /**
     * Both the map and its sets keep insertion order, so results follow registration order.
     */
    public final LinkedHashMap<Class<? extends T>, Set<T>> extensionsByClass = new LinkedHashMap<>();

    public final void register(Class<? extends T> extClass, T extension) {
        Intrinsics.checkNotNullParameter(extClass, "extClass");
        Intrinsics.checkNotNullParameter(extension, "extension");
        Set<T> set = this.extensionsByClass.get(extClass);
        if (set == null) {
            set = new LinkedHashSet<>();
            this.extensionsByClass.put(extClass, set);
        }
        // Registering an equal extension twice under one class throws IllegalStateException;
        // registering it under another class is allowed.
        if (!set.add(extension)) {
            throw new IllegalStateException("Registering ExtContext multiple times!".toString());
        }
    }

    public final List<T> getExtensions(Class<? extends T> extClass) {
        Intrinsics.checkNotNullParameter(extClass, "extClass");
        // After register(A, x) and register(B, y), where B extends A, asking for A returns [x, y]
        // and asking for B returns [y].
        Sequence filtered = SequencesKt.filter(kotlin.collections.MapsKt.asSequence(this.extensionsByClass), new ClassFilter(extClass));
        EntryValueMapper transform = EntryValueMapper.instance;
        Intrinsics.checkNotNullParameter(filtered, "$this$flatMap");
        Intrinsics.checkNotNullParameter(transform, "transform");
        return SequencesKt.toList(SequencesKt.flatMapIterable(filtered, transform));
    }
}
