/*
 * Wraps a single name as an Attribute whose equality and hash rest on that name alone.
 */
package app.poi.detail;

import app.core.Attribute;

public final class NamedItem implements Attribute {
    public final String name;

    @Override // app.core.Attribute
    public String getName() {
        return this.name;
    }

    public NamedItem(String name) {
        this.name = name;
    }

    /**
     * Requires an exact class match, then compares names. name must be non-null, since equals and
     * hashCode call its methods directly.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || NamedItem.class != obj.getClass()) {
            return false;
        }
        return this.name.equals(((NamedItem) obj).name);
    }

    public int hashCode() {
        return this.name.hashCode();
    }
}
