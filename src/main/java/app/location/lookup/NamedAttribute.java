/*
 * Holds one attribute whose key is already split into path segments, with bounds-checked lookups
 * by segment index and value equality over both the path list and the value.
 */
package app.location.lookup;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class NamedAttribute {
    public final List<String> key;
    public final String value;

    public NamedAttribute(List<String> key, String value) {
        this.key = key;
        this.value = value;

    }

    /**
     * Returns null past the end of the path; a negative index passes the check and makes List.get
     * throw.
     */
    public final String getPathElement(int i) {
        if (i < this.key.size()) {
            return this.key.get(i);
        }
        return null;
    }

    /**
     * Returns false past the end; the comparison tolerates null on both sides.
     */
    public final boolean hasPathElement(int index, String element) {
        if (index < this.key.size()) {
            return Intrinsics.areEqual(element, this.key.get(index));
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof NamedAttribute) {
                NamedAttribute namedAttribute = (NamedAttribute) obj;
                return Intrinsics.areEqual(this.key, namedAttribute.key) && Intrinsics.areEqual(this.value, namedAttribute.value);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<String> list = this.key;
        int i = 0;
        int hashCode = (list != null ? list.hashCode() : 0) * 31;
        String value = this.value;
        if (value != null) {
            i = value.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        return "NamedAttribute(key=" + this.key + ", value=" + this.value + ")";
    }
}
