/*
 * One map as reported by iMapSelection: its int32 handle plus the attribute entries decoded for
 * it.
 */
package d.a.h.selection;

public final class MapSelection {

    public final int handle;

    public final AttributeEntry[] attributes;

    public MapSelection(int handle, AttributeEntry[] attributes) {
        this.handle = handle;
        this.attributes = attributes;
    }
}
