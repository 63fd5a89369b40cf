/*
 * Kotlin function that returns a map entry's value; ExtensionRegistry uses the shared instance to
 * flatten each matching class's extension set into one list.
 */
package app.model;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EntryValueMapper extends Lambda implements Function1 {
    public static final EntryValueMapper instance = new EntryValueMapper();

    public EntryValueMapper() {
        super(1);
    }

    @Override // o0.v.b.l
    public Object invoke(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        Intrinsics.checkNotNullParameter(entry, "it");
        return entry.getValue();
    }
}
