/*
 * Field-less placeholder value: all its instances are equal, and its text form lists three
 * properties.
 */
package app.navview;

import kotlin.jvm.internal.Intrinsics;

public final class AddressItem {
    @Override
    public boolean equals(Object obj) {
        // Any two AddressItem objects compare equal, because each nested check compares null with
        // null. Any other type of object gives false.
        if (this != obj) {
            if (obj instanceof AddressItem) {
                // every property of this item is always null
                if (Intrinsics.areEqual((Object) null, (Object) null)) {
                    if (Intrinsics.areEqual((Object) null, (Object) null)) {
                        if (Intrinsics.areEqual((Object) null, (Object) null)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A constant keeps hashing consistent with equals, since all instances are equal.
        return 0;
    }

    @Override
    public String toString() {
        return "AddressItem(addressTitle=null, addressSubtitle=null, addressIcon=null)";
    }
}
