/*
 * Holds the dangerous-goods entries of one segment and reports whether any of them is violated;
 * equality, hashing and the text form all delegate to the list.
 */
package app.horizon;

import app.support.Log2;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class DangerousGoodsRestrictions implements Serializable {
    public final List<DangerousGoodsEntry> entries;

    /**
     * A null list throws. The caller's list is kept itself, not copied, so later changes to it
     * show through here.
     */
    public DangerousGoodsRestrictions(List<? extends DangerousGoodsEntry> list) {
        Intrinsics.checkNotNullParameter(list, "entries");
        this.entries = (List<DangerousGoodsEntry>) list;
    }

    /**
     * Stops at the first violated entry and returns true; an empty list gives false.
     */
    public final boolean isViolated() {
        List<DangerousGoodsEntry> entries = this.entries;
        boolean anyViolated = false;
        if (!(entries instanceof Collection) || !entries.isEmpty()) {
            Iterator<DangerousGoodsEntry> it = entries.iterator();
            while (it.hasNext()) {
                if (it.next().isViolated()) {
                    anyViolated = true;
                    break;
                }
            }
        }
        return anyViolated;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof DangerousGoodsRestrictions) && Intrinsics.areEqual(this.entries, ((DangerousGoodsRestrictions) obj).entries);
    }

    public int hashCode() {
        List<DangerousGoodsEntry> list = this.entries;
        if (list != null) {
            return list.hashCode();
        }
        return 0;
    }

    public String toString() {
        return Log2.appendAndBuild(Log2.newBuilder("DangerousGoodsRestrictions(entries="), this.entries, ")");
    }
}
