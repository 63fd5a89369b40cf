/*
 * Base for database tasks: each carries a type, a column list and a where clause, and receives
 * rows one at a time through parseRow before onComplete or onError is called.
 */
package app.mapinfo.query;

import d.a.h.attribute.Attribute;

public abstract class MapTask {

    public long key;
    public String query;
    public String fieldList;
    public short type;

    public abstract void onComplete();

    public abstract void onError(final int error);

    public abstract void parseRow(final Attribute[] row);

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof MapTask)) {
            return false;
        }
        // Equality uses only key, so all tasks still holding the default key of -1 are equal to
        // each other.
        return key == ((MapTask)obj).key;
    }

    @Override
    public int hashCode() {
        // Reduces key modulo Integer.MAX_VALUE before narrowing to int; the default key -1 hashes
        // to -1.
        return (int)(key % 2147483647L);
    }

    public MapTask(final short type, final String fieldList) {
        this.key = -1L;
        this.query = "";
        this.type = type;
        this.fieldList = fieldList;
    }
}
