package app.model;

import java.util.Map;

import o0.v.b.l;
import o0.v.c.Intrinsics;
import o0.v.c.Lambda;

/**
 * Maps a map entry to its value; shared instance.
 */
public final class EntryValueMapper extends Lambda implements l {
    public static final EntryValueMapper instance = new EntryValueMapper();

    public EntryValueMapper() {
        super(1);
    }

    @Override // o0.v.b.l
    public Object g(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        Intrinsics.e(entry, "it");
        return entry.getValue();
    }
}
