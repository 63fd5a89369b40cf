/*
 * Kotlin one-argument function that maps a TaggedSet entry to its value field, shared through a
 * single instance.
 */
package app.util;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EntryValueAccessor extends Lambda<Object> implements Function1<TaggedSet.TaggedEntry<?>, Object>
{
    public static final EntryValueAccessor INSTANCE = new EntryValueAccessor();

    @Override
    public Object invoke(TaggedSet.TaggedEntry<?> entry)
    {
        return entry.value;
    }

    /**
     * The arity of 1 given to the Kotlin Lambda base matches the one-argument invoke.
     */
    public EntryValueAccessor() { super(1);}
}
