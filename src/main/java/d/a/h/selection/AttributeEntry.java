/*
 * Pairs an int16 attribute key with its decoded tagged value, as built by
 * MapSelectionProxy.readAttributeEntry.
 */
package d.a.h.selection;

public final class AttributeEntry {

    public final short key;

    public final SelectionAttributeValue value;

    public AttributeEntry(short key, SelectionAttributeValue value) {
        this.key = key;
        this.value = value;
    }
}
